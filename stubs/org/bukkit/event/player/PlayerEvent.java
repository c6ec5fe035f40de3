// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Cancellation comes from Event here; in Bukkit only Cancellable events have it.
 */
public class PlayerEvent extends Event
{
  final Player player;

  PlayerEvent(Player player) { this.player = player; }

  public Player getPlayer() { return player; }
}
