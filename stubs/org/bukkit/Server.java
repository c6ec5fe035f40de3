// Stand-in for a Bukkit server, and its plugin manager and scheduler: loads the plugin from
// plugin.yml and drives it from console actions, one a line (see README.md).
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerPickupItemEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server
{
  public final Map<String, Player> players = new LinkedHashMap<>();
  final Map<Method, Listener> handlers = new LinkedHashMap<>();
  final TreeMap<Long, List<Runnable>> tasks = new TreeMap<>();
  final Map<String, Object> commands;
  final JavaPlugin plugin;
  final CommandSender console = System.out::println;
  long tick;

  /** Loads and enables the plugin, with its data folder under the given plugins folder. */
  public Server(File pluginsFolder) throws Exception {
    Bukkit.server = this;
    Map<String, Object> description = new Yaml().load(getClass().getResourceAsStream("/plugin.yml"));
    commands = (Map<String, Object>)description.get("commands");
    plugin = (JavaPlugin)Class.forName((String)description.get("main")).newInstance();
    plugin.name = (String)description.get("name");
    plugin.dataFolder = new File(pluginsFolder, plugin.name);
    plugin.onEnable();
  }

  public void stop() { plugin.onDisable(); }

  public Server getPluginManager() { return this; }

  public Server getScheduler() { return this; }

  /**
   * Takes only public handler methods and calls them in the order found; Bukkit also takes the
   * listener class's own private ones and calls handlers by priority.
   */
  public void registerEvents(Listener listener, Plugin plugin) {
    for (Method m : listener.getClass().getMethods()) {
      if (m.isAnnotationPresent(EventHandler.class) && m.getParameterCount() == 1) {
        handlers.put(m, listener);
      }
    }
  }

  /**
   * Returns no task id, unlike Bukkit's int; tasks wait for advance instead of server ticks.
   */
  public void scheduleSyncDelayedTask(Plugin plugin, Runnable task, long delay) {
    tasks.computeIfAbsent(tick + delay, t -> new ArrayList<>()).add(task);
  }

  /** Moves the ticks on, running each task when its tick comes. */
  public void advance(long ticks) {
    long end = tick + ticks;
    while (!tasks.isEmpty() && tasks.firstKey() <= end) {
      tick = tasks.firstKey();
      tasks.remove(tick).forEach(Runnable::run);
    }
    tick = end;
  }

  /** Calls every handler that takes this event, and hands the event back. */
  public <E extends Event> E fire(E event) throws Exception {
    for (Map.Entry<Method, Listener> h : handlers.entrySet()) {
      if (h.getKey().getParameterTypes()[0].isInstance(event)) h.getKey().invoke(h.getValue(), event);
    }
    return event;
  }

  public void chat(Player player, String text) {
    if (text.startsWith("/")) dispatch(player, text);
  }

  void dispatch(CommandSender sender, String line) {
    String[] words = line.replaceFirst("^/", "").split(" ");
    // onCommand's result is ignored; Bukkit sends the command's usage when it returns false.
    if (commands.containsKey(words[0])) plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
    else sender.sendMessage("Comando desconhecido: /" + words[0]);
  }

  /** Carries out one console action (README.md lists them). */
  public void run(String line) throws Exception {
    String[] w = line.split(" ");
    Player p = players.get(w[1]), target = w.length > 2 ? players.get(w[2]) : null;
    switch (w[0]) {
      case "join": players.put(w[1], new Player(w[1])); break;
      case "op": p.op = true; break;
      case "give": p.inventory.setItem(Integer.parseInt(w[2]), new ItemStack(Material.valueOf(w[3]), w.length > 4 ? Integer.parseInt(w[4]) : 1)); break;
      case "hold": p.inventory.held = Integer.parseInt(w[2]); break;
      case "chat": p.chat(line.split(" ", 3)[2]); break;
      case "console": dispatch(console, line.substring(8)); break;
      case "click": fire(new PlayerInteractEvent(p)); break;
      case "rightclick": fire(new PlayerInteractEntityEvent(p, target)); break;
      case "hit":
        if (!fire(new EntityDamageByEntityEvent(p, target)).isCancelled()) target.health -= Double.parseDouble(w[3]);
        break;
      case "pickup":
        if (!fire(new PlayerPickupItemEvent(p)).isCancelled()) p.inventory.addItem(new ItemStack(Material.valueOf(w[2])));
        break;
      case "wait": advance(Long.parseLong(w[1])); break;
      case "show": show(p); break;
      default: throw new IllegalArgumentException(w[0]);
    }
  }

  void show(Player p) {
    List<String> seenBy = new ArrayList<>();
    for (Player o : players.values()) if (!o.hidden.contains(p)) seenBy.add(o.getName());
    System.out.println(p.getName() + ": " + p.mode + ", vida " + p.health + ", tab " + p.listName + ", visto por " + seenBy
      + ", inventário aberto " + (p.open == null ? "-" : p.open.owner.getName()));
    for (int i = 0; i < 40; i++) if (p.inventory.slots[i] != null) System.out.println("  " + i + ": " + p.inventory.slots[i]);
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server(new File("plugins"));
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
    for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
      try {
        server.run(line.trim());
      } catch (Exception e) {
        System.out.println("Não entendi '" + line + "': " + e);
      }
    }
    server.stop();
  }
}
