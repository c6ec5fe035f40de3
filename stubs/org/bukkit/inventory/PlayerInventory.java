// Stand-in for the Bukkit API.
// Slots 0 to 35 hold the items (0 to 8 the hotbar), 36 to 39 boots, leggings, chestplate and helmet.
package org.bukkit.inventory;

import java.util.Arrays;

import org.bukkit.entity.Player;

public class PlayerInventory
{
  public final Player owner;
  public final ItemStack[] slots = new ItemStack[40];
  public int held;

  public PlayerInventory(Player owner) { this.owner = owner; }

  public ItemStack[] getContents() { return Arrays.copyOf(slots, 36); }

  public ItemStack[] getArmorContents() { return Arrays.copyOfRange(slots, 36, 40); }

  public void setContents(ItemStack[] items) {
    for (int i = 0; i < 36; i++) setItem(i, items[i]);
  }

  public void setArmorContents(ItemStack[] items) {
    for (int i = 0; i < 4; i++) setItem(36 + i, items[i]);
  }

  public void setItem(int slot, ItemStack item) { slots[slot] = item == null ? null : item.clone(); }

  public void setBoots(ItemStack item) { setItem(36, item); }

  public void setLeggings(ItemStack item) { setItem(37, item); }

  public void setChestplate(ItemStack item) { setItem(38, item); }

  public void setHelmet(ItemStack item) { setItem(39, item); }

  public void clear() { Arrays.fill(slots, null); }

  /**
   * Never stacks onto a similar item and returns no leftovers; Bukkit fills matching stacks first
   * and returns what did not fit.
   */
  public void addItem(ItemStack... items) {
    for (ItemStack item : items) {
      int i = Arrays.asList(slots).indexOf(null);
      if (i >= 0 && i < 36) setItem(i, item);
    }
  }

  /** Takes away one item of the same material and meta for each stack given. */
  public void removeItem(ItemStack... items) {
    for (ItemStack item : items) {
      for (int i = 0; i < 36; i++) {
        if (item.isSimilar(slots[i])) {
          if (--slots[i].amount == 0) slots[i] = null;
          break;
        }
      }
    }
  }

  public void remove(ItemStack item) {
    for (int i = 0; i < 36; i++) {
      if (item.isSimilar(slots[i]) && slots[i].amount == item.amount) slots[i] = null;
    }
  }
}
