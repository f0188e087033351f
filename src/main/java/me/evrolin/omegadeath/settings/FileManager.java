package me.evrolin.omegadeath.settings;

import java.io.File;
import java.io.IOException;

import me.evrolin.omegadeath.OmegaDeath;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

/**
 * One YAML file in the plugin's data folder. The jar's copy is saved there first, where the jar
 * has one and the folder does not.
 */
public class FileManager {
    private final File file;
    private final FileConfiguration config;

    public FileManager(String fileName) {
        final OmegaDeath plugin = OmegaDeath.getInstance();
        file = new File(plugin.getDataFolder(), fileName);

        if (!file.exists() && plugin.getClass().getClassLoader().getResource(fileName) != null)
            plugin.saveResource(fileName, false);

        config = YamlConfiguration.loadConfiguration(file);
    }

    public FileConfiguration getConfig() {
        return config;
    }

    public void saveConfig() {
        try {
            config.save(file);
        } catch (IOException exception) {
            OmegaDeath.getInstance().getLogger().severe("Could not save " + file.getName() + ": " + exception.getMessage());
        }
    }

    /**
     * Each line brings its own line break, and the file is saved with the header at once.
     */
    protected void setHeader(String[] header) {
        config.options().header(String.join("", header));
        saveConfig();
    }

    public String getString(String path) {
        return config.getString(path);
    }
}
