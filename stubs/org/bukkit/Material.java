// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material { AIR, MAGMA_CREAM, STICK, BLAZE_ROD, MUSHROOM_SOUP, DIAMOND_SWORD }
