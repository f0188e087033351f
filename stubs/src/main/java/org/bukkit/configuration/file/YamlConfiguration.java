// Stand-in for Bukkit's YamlConfiguration: SnakeYAML reads and writes the file, the header as comments.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {

    /**
     * A missing file gives an empty configuration.
     */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        if (file.exists()) {
            try {
                config.loadFromString(Files.readString(file.toPath()));
            } catch (IOException e) {
                // Bukkit's loadConfiguration logs a read error and returns the configuration; this
                // stub throws instead.
                throw new UncheckedIOException(e);
            }
        }
        return config;
    }

    @SuppressWarnings("unchecked")
    public void loadFromString(String contents) {
        Object root = new Yaml().load(contents);
        map.clear();
        // Bukkit throws InvalidConfigurationException when the top level is not a map; here the
        // configuration just stays empty.
        if (root instanceof Map)
            map.putAll((Map<String, Object>) root);
    }

    @Override
    public String saveToString() {
        StringBuilder contents = new StringBuilder();
        if (options().header() != null)
            for (String line : options().header().split("\n"))
                contents.append('#').append(line).append('\n');
        DumperOptions dumperOptions = new DumperOptions();
        dumperOptions.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        return map.isEmpty() ? contents.toString() : contents + new Yaml(dumperOptions).dump(map);
    }
}
