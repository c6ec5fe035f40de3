// Stand-in for the Bukkit API.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit
{
  /**
   * Private in Bukkit, set by setServer.
   */
  static Server server;

  public static Server getServer() { return server; }

  public static Collection<Player> getOnlinePlayers() { return server.players.values(); }
}
