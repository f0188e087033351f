// Stand-in for Bukkit's PluginDescriptionFile: the name, version and main class in plugin.yml.
package org.bukkit.plugin;

import java.io.InputStream;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public final class PluginDescriptionFile {
    private final Map<String, Object> description;

    public PluginDescriptionFile(InputStream stream) {
        description = new Yaml().load(stream);
    }

    public String getName() {
        // A missing key gives the text "null", where Bukkit rejects such a file.
        return String.valueOf(description.get("name"));
    }

    public String getVersion() {
        return String.valueOf(description.get("version"));
    }

    public String getMain() {
        return String.valueOf(description.get("main"));
    }
}
