// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import org.bukkit.Material;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack
{
  final Material type;
  int amount;
  ItemMeta meta = new ItemMeta();

  public ItemStack(Material type) { this(type, 1); }

  public ItemStack(Material type, int amount) { this.type = type; this.amount = amount; }

  public Material getType() { return type; }

  public int getAmount() { return amount; }

  /** A copy, as in Bukkit: changes to it count once it is set back. */
  public ItemMeta getItemMeta() { return meta.clone(); }

  public void setItemMeta(ItemMeta meta) { this.meta = meta.clone(); }

  /** Same material, display name and enchantments. */
  boolean isSimilar(ItemStack o) { return o != null && type == o.type && meta.toString().equals(o.meta.toString()); }

  public ItemStack clone() {
    ItemStack copy = new ItemStack(type, amount);
    copy.setItemMeta(meta);
    return copy;
  }

  public String toString() { return type + " x" + amount + meta; }
}
