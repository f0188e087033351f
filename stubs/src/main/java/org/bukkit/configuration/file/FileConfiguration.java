// Stand-in for Bukkit's FileConfiguration: a configuration with a header that is saved to a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
    private final FileConfigurationOptions options = new FileConfigurationOptions();

    protected FileConfiguration() {
        super(new LinkedHashMap<>());
    }

    public FileConfigurationOptions options() {
        return options;
    }

    public abstract String saveToString();

    /**
     * A null file throws NullPointerException here, where Bukkit throws IllegalArgumentException.
     */
    public void save(File file) throws IOException {
        file.getAbsoluteFile().getParentFile().mkdirs();
        Files.writeString(file.toPath(), saveToString());
    }
}
