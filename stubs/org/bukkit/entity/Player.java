// Stand-in for the Bukkit API.
// A player of the stand-in server: what it receives is printed as [Name] text.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player implements Damageable, CommandSender
{
  final String name;
  public final PlayerInventory inventory = new PlayerInventory(this);
  /** The players this one can't see. */
  public final Set<Player> hidden = new HashSet<>();
  public final List<String> messages = new ArrayList<>();
  public boolean op;
  public double health = 20;
  public String listName;
  public GameMode mode = GameMode.SURVIVAL;
  public PlayerInventory open;

  public Player(String name) { this.name = name; listName = name; }

  public String getName() { return name; }

  public String getDisplayName() { return name; }

  public void setPlayerListName(String name) { listName = name; }

  public PlayerInventory getInventory() { return inventory; }

  public ItemStack getItemInHand() {
    ItemStack item = inventory.slots[inventory.held];
    return item == null ? new ItemStack(Material.AIR) : item;
  }

  public void chat(String text) { Bukkit.getServer().chat(this, text); }

  public boolean hasPermission(String permission) { return op; }

  public void sendMessage(String message) {
    messages.add(message);
    System.out.println("[" + name + "] " + message);
  }

  public void setGameMode(GameMode mode) { this.mode = mode; }

  public GameMode getGameMode() { return mode; }

  /**
   * Does nothing; in Bukkit it resends the inventory to the client.
   */
  public void updateInventory() {}

  public void showPlayer(Player player) { hidden.remove(player); }

  public void hidePlayer(Player player) { hidden.add(player); }

  public void openInventory(PlayerInventory inventory) { open = inventory; }

  public double getHealth() { return health; }
}
