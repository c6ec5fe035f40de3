/*
 * Runs the braroNex plugin on a Server driven by console lines and checks the admin mode that
 * /admin toggles: the kit in hotbar slots 0, 2, 4, 6 and 8, the inventory given back on leaving,
 * hiding from non-ops, and each tool's effect. Each test gets a new server in a fresh folder, with
 * Ana and Caio as ops and Bia not, after Main's static collections are emptied.
 */
package braroNex;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Logger;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class MainTest
{
  /**
   * Static and never cleared, so tests only check contains or the last entry.
   */
  static final List<String> log = new ArrayList<>();
  static final Logger logger = Logger.getLogger("braroNex");
  static { logger.setFilter(r -> log.add(r.getMessage())); }
  static final String SAIU = "§aVocê saiu do modo §cAdmin§a!";

  @TempDir File dir;
  Server server;

  @BeforeEach
  void start() throws Exception {
    // These static collections outlive a server, so they are emptied before the next one enables
    // the plugin.
    Main.Admin.clear();
    Main.mensagemknock.clear();
    server = new Server(dir);
    run("join Ana", "op Ana", "join Bia", "join Caio", "op Caio");
  }

  void run(String... lines) throws Exception {
    for (String line : lines) server.run(line);
  }

  Player p(String name) { return server.players.get(name); }

  /**
   * An empty slot reads "null;", so empty slots 3 and 39 give "null;null;".
   */
  String slots(String name, int... slots) {
    String s = "";
    for (int i : slots) s += p(name).inventory.slots[i] + ";";
    return s;
  }

  String last(String name) { return p(name).messages.get(p(name).messages.size() - 1); }

  int soups(String name) { return Main.getAmount(p(name), Material.MUSHROOM_SOUP); }

  @Test
  void enableWritesConfigAndDisableLogs() {
    assertTrue(log.contains("braroNex Ativado.Plugin Criado Por ExampleDev!"));
    assertTrue(new File(dir, "braroNex/config.yml").isFile());
    p("Ana").chat("/admin");
    server.stop();
    assertEquals("null;", slots("Ana", 0));
    assertEquals("braroNex Desativado.Plugin Criado Por ExampleDev!", log.get(log.size() - 1));
  }

  @Test
  void editedConfigIsKeptAndSent() throws Exception {
    File config = new File(dir, "braroNex/config.yml");
    Files.write(config.toPath(), "Mensagem: '&eOi'\n".getBytes("UTF-8"));
    // Rebuilds the server on the rewritten file; the single line read back shows the plugin kept
    // it.
    start();
    run("chat Ana /admin");
    assertEquals("§eOi", last("Ana"));
    assertEquals(1, Files.readAllLines(config.toPath()).size());
  }

  @Test
  void adminGivesKitAndHidesFromNonStaff() throws Exception {
    run("give Ana 3 STICK 5", "give Ana 39 STICK", "chat Ana /admin");
    assertEquals(Arrays.asList("§aVocê entrou no modo §cAdmin§a!"), p("Ana").messages);
    assertEquals(GameMode.CREATIVE, p("Ana").getGameMode());
    assertEquals("MAGMA_CREAM x1 \"§aSair do modo §cAdmin\";STICK x1 \"§aTestar anti-knockback!\" {KNOCKBACK=10};"
      + "BLAZE_ROD x1 \"§aInformaçoes do Jogador!\";MUSHROOM_SOUP x1 \"§aTestar auto-soup\";"
      + "DIAMOND_SWORD x1 \"§aEspada Troll!\" {DAMAGE_ALL=10};null;null;", slots("Ana", 0, 2, 4, 6, 8, 3, 39));
    // hidden is the viewer's set: non-op Bia loses sight of Ana, op Caio keeps it.
    assertTrue(p("Bia").hidden.contains(p("Ana")));
    assertFalse(p("Caio").hidden.contains(p("Ana")));
  }

  @Test
  void adminIsRefusedWithoutPermissionAndFromConsole() throws Exception {
    run("give Bia 3 STICK", "chat Bia /admin", "console /admin");
    assertEquals(Arrays.asList("§cVocê não tem permissão para usar este comando!"), p("Bia").messages);
    assertEquals("STICK x1;", slots("Bia", 3));
    assertTrue(Main.Admin.isEmpty());
  }

  @Test
  void adminAgainRestoresInventoryAndStopsTools() throws Exception {
    run("give Ana 3 STICK 5", "give Ana 39 DIAMOND_SWORD", "chat Ana /admin");
    p("Ana").listName = "-";
    run("chat Ana /admin");
    assertEquals(SAIU, last("Ana"));
    assertEquals(GameMode.SURVIVAL, p("Ana").getGameMode());
    assertEquals("Ana", p("Ana").listName);
    assertEquals("STICK x5;DIAMOND_SWORD x1;null;", slots("Ana", 3, 39, 0));
    assertFalse(p("Bia").hidden.contains(p("Ana")));
    // Out of admin mode the pickup fills the freed slot 0, the right click opens nothing, and the
    // hit takes Bia from 20 to 18.
    run("pickup Ana STICK", "rightclick Ana Bia", "hit Ana Bia 2");
    assertEquals("STICK x1;", slots("Ana", 0));
    assertNull(p("Ana").open);
    assertEquals(18, p("Bia").getHealth());
  }

  @Test
  void magmaCreamClickLeavesAdminMode() throws Exception {
    run("chat Ana /admin", "click Ana");
    assertEquals(SAIU, last("Ana"));
    assertEquals(GameMode.SURVIVAL, p("Ana").getGameMode());
  }

  @Test
  void adminPicksNothingUp() throws Exception {
    run("chat Ana /admin", "pickup Ana STICK", "pickup Bia STICK");
    // Ana's slot 0 holds the kit, so an accepted pickup would have filled slot 1.
    assertEquals("null;STICK x1;", slots("Ana", 1) + slots("Bia", 0));
  }

  @Test
  void adminRightClickOpensInventory() throws Exception {
    // Slot 1 is empty in the kit, so Ana holds nothing.
    run("chat Ana /admin", "hold Ana 1", "rightclick Ana Bia", "rightclick Bia Ana");
    assertSame(p("Bia").inventory, p("Ana").open);
    assertNull(p("Bia").open);
  }

  @Test
  void soupMovesOneSoupAtATime() throws Exception {
    // Nothing reaches Bia by tick 24; by tick 165 Ana keeps only the kit soup in slot 6 and Bia
    // has seven.
    run("chat Ana /admin", "hold Ana 6", "rightclick Ana Bia", "wait 24");
    assertEquals(7, soups("Ana"));
    assertEquals(0, soups("Bia"));
    run("wait 1");
    assertEquals(6, soups("Ana"));
    assertEquals("MUSHROOM_SOUP x1;", slots("Bia", 10));
    run("wait 140");
    assertEquals(1, soups("Ana"));
    assertEquals("MUSHROOM_SOUP x1 \"§aTestar auto-soup\";", slots("Ana", 6));
    assertEquals(7, soups("Bia"));
    assertEquals("MUSHROOM_SOUP x1;", slots("Bia", 16));
  }

  @Test
  void stickHitAlertsStaffThenHitsGoThroughFor200Ticks() throws Exception {
    run("chat Ana /admin", "hold Ana 8", "hit Ana Bia 1", "hold Ana 2", "hit Ana Bia 1");
    assertEquals(Arrays.asList("§c§lStaff §7- §6o §bJogador §4Ana\n§6 testou se o Jogador §rBia\n §6Era §4anti-knockback!"),
      p("Caio").messages);
    assertTrue(p("Bia").messages.isEmpty());
    // Four hits of 1 leave Bia at 17, so one was cancelled; the second stick hit sends Caio no new
    // alert.
    run("hit Ana Bia 1", "hold Ana 8", "wait 199", "hit Ana Bia 1");
    assertEquals(17, p("Bia").getHealth());
    assertEquals(1, p("Caio").messages.size());
    // At tick 200 Ana's hit is cancelled again, while Bia's hit on Ana lands.
    run("wait 1", "hit Ana Bia 1", "hit Bia Ana 1");
    assertEquals(17, p("Bia").getHealth());
    assertEquals(19, p("Ana").getHealth());
  }

  @Test
  void blazeRodShowsPlayerInfo() throws Exception {
    // Bia has 3 + 2 = 5 soups and 19.5 health, shown as 19; entry 0 of Ana's messages is the entry
    // notice.
    run("give Bia 0 MUSHROOM_SOUP 3", "give Bia 5 MUSHROOM_SOUP 2", "hit Caio Bia 0.5", "chat Ana /admin", "hold Ana 4", "rightclick Ana Bia");
    assertEquals(Arrays.asList("§7Informaçoes do player §6Bia", "§7Vida: §619", "§7Sopas: §65", "§7Gamemode: §6SURVIVAL"),
      p("Ana").messages.subList(1, 5));
  }
}
