// Stand-in for the Bukkit API: reads YAML through SnakeYAML.
package org.bukkit.configuration.file;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.yaml.snakeyaml.Yaml;

public class FileConfiguration
{
  final Map<String, Object> values = new HashMap<>();

  /** Each source's keys over the ones before it. */
  public FileConfiguration(InputStream... sources) throws IOException {
    for (InputStream source : sources) {
      try (InputStream in = source) {
        Map<String, Object> read = new Yaml().load(in);
        if (read != null) values.putAll(read);
      }
    }
  }

  public String getString(String key) { return Objects.toString(values.get(key), null); }

  public FileConfiguration options() { return this; }

  public FileConfiguration copyDefaults(boolean copy) { return this; }
}
