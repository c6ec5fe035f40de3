// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.plugin.Plugin;

public class JavaPlugin implements Plugin
{
  /** Given by the server before onEnable. */
  public String name;
  public File dataFolder;
  FileConfiguration config;

  public void onEnable() {}

  public void onDisable() {}

  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) { return false; }

  public Command getCommand(String name) { return new Command(name); }

  public Logger getLogger() { return Logger.getLogger(name); }

  /** Copies the bundled config.yml into the data folder when it is absent there. */
  public void saveDefaultConfig() {
    dataFolder.mkdirs();
    File file = new File(dataFolder, "config.yml");
    try (InputStream bundled = getClass().getResourceAsStream("/config.yml")) {
      if (!file.exists()) Files.copy(bundled, file.toPath());
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /** The data folder's config.yml, with the bundled one's values for the keys it lacks. */
  public FileConfiguration getConfig() {
    try {
      if (config == null) config = new FileConfiguration(getClass().getResourceAsStream("/config.yml"), Files.newInputStream(new File(dataFolder, "config.yml").toPath()));
      return config;
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}
