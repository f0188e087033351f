// Stand-in for the Bukkit server: one plugin manager, services manager and scheduler.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    /**
     * Bukkit takes these from its Server; this stub builds them itself.
     */
    private static final PluginManager pluginManager = new PluginManager();
    private static final ServicesManager servicesManager = new ServicesManager();
    private static final BukkitScheduler scheduler = new BukkitScheduler();

    private Bukkit() {
    }

    public static PluginManager getPluginManager() {
        return pluginManager;
    }

    public static ServicesManager getServicesManager() {
        return servicesManager;
    }

    public static BukkitScheduler getScheduler() {
        return scheduler;
    }
}
