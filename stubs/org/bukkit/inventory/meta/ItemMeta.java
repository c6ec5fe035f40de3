// Stand-in for the Bukkit API.
package org.bukkit.inventory.meta;

import java.util.EnumMap;
import java.util.Map;

import org.bukkit.enchantments.Enchantment;

public class ItemMeta
{
  String name;
  final Map<Enchantment, Integer> enchants = new EnumMap<>(Enchantment.class);

  public void setDisplayName(String name) { this.name = name; }

  /**
   * Ignores the flag; Bukkit rejects over-maximum levels when it is false.
   */
  public void addEnchant(Enchantment ench, int level, boolean ignoreLevelRestriction) { enchants.put(ench, level); }

  public ItemMeta clone() {
    ItemMeta copy = new ItemMeta();
    copy.name = name;
    copy.enchants.putAll(enchants);
    return copy;
  }

  public String toString() { return (name == null ? "" : " \"" + name + "\"") + (enchants.isEmpty() ? "" : " " + enchants); }
}
