/*
 * Main class that the server enables: onEnable stores the static instance, opens the four YAML
 * files through FileManager, fetches the economy service and registers the two listeners. Other
 * classes reach the files and the economy through getInstance() and the getters, so they work only
 * after onEnable has run; before that, getInstance() returns null.
 */
package me.evrolin.omegadeath;

import me.evrolin.omegadeath.events.DeathEvent;
import me.evrolin.omegadeath.events.PlayerListener;
import me.evrolin.omegadeath.settings.FileManager;
import me.evrolin.omegadeath.settings.MessagesFile;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

public class OmegaDeath extends JavaPlugin {

    private static OmegaDeath instance;

    private FileManager configFile;
    private FileManager playerData;
    private FileManager logFile;
    private FileManager messagesFile;

    /**
     * Null when no Economy was registered before enable, since the services manager is asked only
     * once, in onEnable.
     */
    private Economy economy;

    @Override
    public void onEnable() {
        // Set first, since the files and the listeners reach the plugin through getInstance().
        instance = this;

        configFile = new FileManager("config.yml");
        playerData = new FileManager("playerdata.yml");
        logFile = new FileManager("logs.yml");
        messagesFile = new FileManager("messages.yml");
        MessagesFile.init();

        //  Vault hands in the economy; plugin.yml makes Vault a dependency
        economy = Bukkit.getServicesManager().load(Economy.class);

        // Listeners are registered last, so no event reaches them before the files and the economy
        // are set.
        Bukkit.getPluginManager().registerEvents(new DeathEvent(), this);
        Bukkit.getPluginManager().registerEvents(new PlayerListener(), this);
    }

    public static OmegaDeath getInstance() {
        return instance;
    }

    public FileManager getConfigFile() {
        return configFile;
    }

    public FileManager getPlayerData() {
        return playerData;
    }

    public FileManager getLogFile() {
        return logFile;
    }

    public FileManager getMessagesFile() {
        return messagesFile;
    }

    public Economy getEconomy() {
        return economy;
    }
}
