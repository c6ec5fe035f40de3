/*
 * Toggles an admin mode for players and changes how their actions work while they are in it. The
 * command handler switches a player in or out of the mode. Entering stores their inventory and
 * armor in static maps keyed by player name, fills the hotbar with tool items, sets creative mode
 * and hides them from players without the admin permission; leaving undoes these steps. The event
 * handlers check the shared static name lists and the item in hand to re-run the command, open or
 * fill a target's inventory, print target info, or filter an admin's hits. The plugin field must
 * be set in onEnable before the command handler or the soup handler can use it.
 */
package braroNex;

import java.util.ArrayList;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Damageable;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class Main
extends JavaPlugin
implements Listener
{
/**
 * Names of players in admin mode. Every handler checks this list, and onCommand uses membership to
 * choose between entering and leaving.
 */
public static ArrayList<String> Admin = new ArrayList();
public static ArrayList<String> abririnv = new ArrayList();
/**
 * Admins whose next stick hit sends the anti-knockback notice. onKnokAdmin removes a name after a
 * notice and re-adds it 200 ticks later, which works as a cooldown.
 */
public static ArrayList<String> mensagemknock = new ArrayList();
/**
 * Inventory contents captured on entering admin mode, keyed by player name. They are put back and
 * the entry is removed on leaving.
 */
public static HashMap<String, ItemStack[]> saveinv = new HashMap();
/**
 * Armor captured on entry, because the four armor slots are emptied separately from the main
 * contents.
 */
public static HashMap<String, ItemStack[]> armadura = new HashMap();
/**
 * Assigned in onEnable. The command handler reads config through it and the soup handler schedules
 * tasks through it.
 */
public static Plugin plugin;

/**
 * Adds up stack sizes of the given material across the inventory contents and skips empty slots.
 * For example, soup stacks of 1, 1 and 3 give 5.
 */
public static int getAmount(Player p, Material m)
{
  int amount = 0;
  for (ItemStack item : p.getInventory().getContents()) {
    if ((item != null) && 
      (item.getType() == m) && 
      (item.getAmount() > 0)) {
      amount += item.getAmount();
    }
  }
  return amount;
}

public void onEnable() {
  getLogger().info("braroNex Ativado.Plugin Criado Por ExampleDev!");
  // Copies the bundled config.yml to the data folder if none exists yet. copyDefaults then merges
  // the bundled defaults into the loaded config.
  saveDefaultConfig();
  getConfig().options().copyDefaults(true);
  Bukkit.getServer().getPluginManager().registerEvents(this, this);
  plugin = this;
}

public void onDisable() {
  getLogger().info("braroNex Desativado.Plugin Criado Por ExampleDev!");
  // Runs the toggle for each admin still online so their saved inventory and armor are put back
  // before the static maps are lost.
  for (Player p : Bukkit.getOnlinePlayers()) {
    if (Admin.contains(p.getName()))
      onCommand(p, getCommand("admin"), "admin", null);
  }
}

@EventHandler
public void onMagmaSair(PlayerInteractEvent e)
{
  Player p = e.getPlayer();
  // Any interaction while holding magma cream makes the admin run /admin. Because the player is
  // already an admin, the command takes the leaving branch.
  if ((Admin.contains(p.getName())) && (p.getItemInHand().getType() == org.bukkit.Material.MAGMA_CREAM)) {
    p.chat("/admin");
  }
}

@EventHandler
public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
{
  // Console and other non-player senders get false and nothing changes.
  if (!(sender instanceof Player)) {
    return false;
  }
  Player p = (Player)sender;
  if ((cmd.getName().equalsIgnoreCase("admin")) && 
    (!p.hasPermission("braronex.command.admin")))
  {
    // Each ampersand in the config message becomes a section sign, so color codes written with &
    // show as colors.
    p.sendMessage(plugin.getConfig().getString("Sem_Permissao").replaceAll("&", "§"));
    
    return false;
  }
  
  // Membership in Admin decides the direction: a listed player leaves admin mode, and an unlisted
  // one enters it.
  if (Admin.contains(p.getName()))
  {
    p.sendMessage(plugin.getConfig().getString("Mensagen").replaceAll("&", "§"));
    p.getInventory().clear();
    abririnv.remove(p.getName());
    mensagemknock.remove(p.getName());
    p.setPlayerListName(p.getDisplayName());
    p.setGameMode(GameMode.SURVIVAL);
    ItemStack sair = new ItemStack(org.bukkit.Material.MAGMA_CREAM);
    ItemMeta saira = sair.getItemMeta();
    saira.setDisplayName("§aSair do modo §cAdmin");
    sair.setItemMeta(saira);
    
    ItemStack knokback = new ItemStack(org.bukkit.Material.STICK);
    ItemMeta knokbacka = knokback.getItemMeta();
    knokbacka.setDisplayName("§aTestar anti-knockback!");
    knokback.setItemMeta(knokbacka);
    knokbacka.addEnchant(org.bukkit.enchantments.Enchantment.KNOCKBACK, 
      5, true);
    knokback.setItemMeta(knokbacka);
    
    ItemStack info = new ItemStack(org.bukkit.Material.BLAZE_ROD);
    ItemMeta infoa = info.getItemMeta();
    infoa.setDisplayName("§aInformaçoes do Jogador!");
    info.setItemMeta(infoa);
    
    ItemStack auto = new ItemStack(org.bukkit.Material.MUSHROOM_SOUP);
    ItemMeta autoa = auto.getItemMeta();
    autoa.setDisplayName("§aTestar auto-soup");
    auto.setItemMeta(autoa);
    
    p.getInventory().remove(sair);
    p.getInventory().remove(knokback);
    p.getInventory().remove(info);
    p.getInventory().remove(auto);
    
    // Restores the contents and armor stored on entry, then drops the saved copies so the next
    // entry stores fresh ones.
    p.getInventory().setContents(saveinv.get(p.getName()));
    p.getInventory().setArmorContents(armadura.get(p.getName()));
    
    saveinv.remove(p.getName());
    armadura.remove(p.getName());
    p.updateInventory();
    Admin.remove(p.getName());
    // Shows the player to everyone again, undoing the hidePlayer calls made on entry.
    for (Player s : Bukkit.getOnlinePlayers()) {
      s.showPlayer(p);
    }
    return false; }
  if (!Admin.contains(p.getName())) {
    p.setGameMode(GameMode.CREATIVE);
    // The snapshot has to come before the clear() below, or the player's items would be gone.
    saveinv.put(p.getName(), p.getInventory().getContents());
    armadura.put(p.getName(), p.getInventory().getArmorContents());
    p.sendMessage(plugin.getConfig().getString("Mensagem").replaceAll("&", "§"));
    abririnv.add(p.getName());
    mensagemknock.add(p.getName());
    
    // The armor was stored just above, so emptying these slots leaves the admin with only the tool
    // items.
    p.getInventory().setHelmet(null);
    p.getInventory().setChestplate(null);
    p.getInventory().setLeggings(null);
    p.getInventory().setBoots(null);
    
    ItemStack sair = new ItemStack(org.bukkit.Material.MAGMA_CREAM);
    ItemMeta saira = sair.getItemMeta();
    saira.setDisplayName("§aSair do modo §cAdmin");
    sair.setItemMeta(saira);
    
    ItemStack knokback = new ItemStack(org.bukkit.Material.STICK);
    ItemMeta knokbacka = knokback.getItemMeta();
    knokbacka.setDisplayName("§aTestar anti-knockback!");
    knokback.setItemMeta(knokbacka);
    knokbacka.addEnchant(org.bukkit.enchantments.Enchantment.KNOCKBACK, 
      10, true);
    knokback.setItemMeta(knokbacka);
    
    ItemStack info = new ItemStack(org.bukkit.Material.BLAZE_ROD);
    ItemMeta infoa = info.getItemMeta();
    infoa.setDisplayName("§aInformaçoes do Jogador!");
    info.setItemMeta(infoa);
    
    ItemStack auto = new ItemStack(org.bukkit.Material.MUSHROOM_SOUP);
    ItemMeta autoa = auto.getItemMeta();
    autoa.setDisplayName("§aTestar auto-soup");
    auto.setItemMeta(autoa);
    
    
    ItemStack espada = new ItemStack(org.bukkit.Material.DIAMOND_SWORD);
    ItemMeta espadaa = espada.getItemMeta();
    espadaa.setDisplayName("§aEspada Troll!");
    espada.setItemMeta(espadaa);
    espadaa.addEnchant(org.bukkit.enchantments.Enchantment.DAMAGE_ALL, 
      10, true);
    espada.setItemMeta(espadaa);
    
    p.getInventory().clear();
    
    // Tools go in hotbar slots 0, 2, 4, 6 and 8. The handlers recognise each tool by material, not
    // by display name.
    p.getInventory().setItem(0, sair);
    p.getInventory().setItem(2, knokback);
    p.getInventory().setItem(4, info);
    p.getInventory().setItem(6, auto);
    p.getInventory().setItem(8, espada);
    

    p.updateInventory();
    Admin.add(p.getName());
    // The admin is hidden only from players without the admin permission, so other staff still see
    // them.
    for (Player s : Bukkit.getOnlinePlayers()) {
      if (!s.hasPermission("braronex.command.admin")) {
        s.hidePlayer(p);
      }
    }
    return false; }
  return false;
}

@EventHandler
public void onAdminPegarItens(PlayerPickupItemEvent e)
{
  Player p = e.getPlayer();
  // Admins cannot pick up dropped items, so the tool hotbar stays as it was given.
  if (Admin.contains(p.getName())) {
    e.setCancelled(true);
  }
}

@EventHandler
public void onAdminAbririnv(PlayerInteractEntityEvent event) {
  // Any right-click on a player by an admin opens the target's inventory, whatever is in hand. It
  // therefore fires alongside onSoupAdmin and onInfo.
  if (!(event.getRightClicked() instanceof Player))
    return;
  Player p1 = event.getPlayer();
  Player r = (Player)event.getRightClicked();
  
  if (Admin.contains(p1.getName())) {
    p1.openInventory(r.getInventory());
  }
}

@EventHandler
public void onSoupAdmin(PlayerInteractEntityEvent e) {
  Player p = e.getPlayer();
  final PlayerInventory pi = p.getInventory();
  if ((e.getRightClicked() instanceof Player)) {
	  
    final Player target = (Player)e.getRightClicked();
    // With soup in hand, the admin sees the target's inventory open and gets six soups in their
    // own inventory.
    if ((Admin.contains(p.getName())) && (p.getItemInHand().getType() == org.bukkit.Material.MUSHROOM_SOUP)) {
      PlayerInventory inv = target.getInventory();
      p.openInventory(inv);
      for (int i = 0; i < 6; i++) {
        pi.addItem(new ItemStack(org.bukkit.Material.MUSHROOM_SOUP));
      }
      // One shared stack is placed into each slot. Seven tasks each take one soup from the admin
      // and put a soup into target slots 10 through 16, which lie past the hotbar slots 0 to 8.
      final ItemStack sopa = new ItemStack(org.bukkit.Material.MUSHROOM_SOUP);
      
      // Move one soup at a time into the target's inventory to test auto-soup
      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
      {
        
        public void run()
        {
          pi.removeItem(new ItemStack(org.bukkit.Material.MUSHROOM_SOUP));
          target.getInventory().setItem(10, sopa);
        }
      }, 25L);
      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
      {
        
        public void run()
        {
          pi.removeItem(new ItemStack(org.bukkit.Material.MUSHROOM_SOUP));
          target.getInventory().setItem(11, sopa);
        }
      }, 50L);
      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
      {
        
        public void run()
        {
          pi.removeItem(new ItemStack(org.bukkit.Material.MUSHROOM_SOUP));
          target.getInventory().setItem(12, sopa);
        }
      }, 75L);
      // This task runs 15 ticks after the previous one; the other gaps are 25 ticks.
      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
      {
        
        public void run()
        {
          pi.removeItem(new ItemStack(org.bukkit.Material.MUSHROOM_SOUP));
          target.getInventory().setItem(13, sopa);
        }
      }, 90L);
      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
      {
        
        public void run()
        {
          pi.removeItem(new ItemStack(org.bukkit.Material.MUSHROOM_SOUP));
          target.getInventory().setItem(14, sopa);
        }
      }, 115L);
      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
      {
        
        public void run()
        {
          pi.removeItem(new ItemStack(org.bukkit.Material.MUSHROOM_SOUP));
          target.getInventory().setItem(15, sopa);
        }
      }, 140L);
      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(plugin, new Runnable()
      {
        public void run() {
          pi.removeItem(new ItemStack(org.bukkit.Material.MUSHROOM_SOUP));
          target.getInventory().setItem(16, sopa);
        }
      }, 165L);
    }
  }
}

@EventHandler
public void onKnokAdmin(EntityDamageByEntityEvent e)
{
  // Both the damaged entity and the damager have to be players, or the event is left alone.
  if (!(e.getEntity() instanceof Player))
    return;
  if (!(e.getDamager() instanceof Player)) {
    return;
  }
  final Player matador = (Player)e.getDamager();
  final Player vitima = (Player)e.getEntity();
  // The filter applies only to admins still in the notice list. During the 200-tick cooldown, hits
  // with any item pass through unfiltered.
  if ((Admin.contains(matador.getName())) && (mensagemknock.contains(matador.getName())))
  {
    if (matador.getItemInHand().getType() == org.bukkit.Material.STICK)
    {
      // The notice goes to every online player with the admin permission. Removing a name that is
      // no longer in the list does nothing, so the repeated removals inside the loop are harmless.
      for (Player staff : Bukkit.getOnlinePlayers()) {
        
        if (staff.hasPermission("braronex.command.admin")) {
          staff.sendMessage("§c§lStaff §7- §6o §bJogador §4" + matador.getName() + "\n§6 testou se o Jogador §r" + vitima.getName() + "\n §6Era §4anti-knockback!");
        }
        mensagemknock.remove(matador.getName());
      }
      // After 200 ticks the name goes back into mensagemknock, which turns the notice on again.
      Bukkit.getServer().getScheduler().scheduleSyncDelayedTask(this, new Runnable()
      {
        public void run() {
          Main.mensagemknock.add(matador.getName());
        }
      }, 200L);
    }
    else {
      // With any other item in hand, including the sword, the hit is cancelled while the admin is
      // in the notice list.
      e.setCancelled(true);
    }
  }
}
@EventHandler
public void onInfo(PlayerInteractEntityEvent e) {
  Player p = e.getPlayer();
  if ((Admin.contains(p.getName())) && (p.getItemInHand().getType() == org.bukkit.Material.BLAZE_ROD)) {
    if (!(e.getRightClicked() instanceof Player))
      return;
    Player r = (Player)e.getRightClicked();
    // The target is viewed as Damageable to call getHealth. The int cast drops the fraction, so
    // 19.5 shows as 19.
    Damageable hp = r;
    p.sendMessage("§7Informaçoes do player §6" + r.getName());
    p.sendMessage("§7Vida: §6" + (int)hp.getHealth());
    // The soup count comes from getAmount over the target's inventory contents.
    p.sendMessage("§7Sopas: §6" + getAmount(r, org.bukkit.Material.MUSHROOM_SOUP));
    p.sendMessage("§7Gamemode: §6" + r.getGameMode());
  }
}
}
