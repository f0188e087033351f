package me.evrolin.omegadeath.library;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Asks Spigot for the newest version of a resource. The omegadeath.updater.url system property
 * replaces the address, to which the resource id is appended.
 */
public class SpigotUpdater {
    private final JavaPlugin plugin;
    private final String url;

    public SpigotUpdater(JavaPlugin plugin, int resourceId) {
        this.plugin = plugin;
        this.url = System.getProperty("omegadeath.updater.url", "https://api.spigotmc.org/legacy/update.php?resource=") + resourceId;
    }

    /**
     * The request runs off the server thread, and the consumer runs on the same thread once the
     * version has arrived.
     */
    public void getVersion(final Consumer<String> consumer) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, () -> {
            try (InputStream inputStream = new URL(url).openStream(); Scanner scanner = new Scanner(inputStream)) {
                if (scanner.hasNext())
                    consumer.accept(scanner.next());
            } catch (IOException exception) {
                plugin.getLogger().info("Cannot look for updates: " + exception.getMessage());
            }
        });
    }
}
