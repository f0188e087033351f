// Stand-in for Bukkit's plugin manager: loads a plug-in through its plugin.yml and passes events to its listeners.
package org.bukkit.plugin;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();

    /**
     * Loads the jar or class folder; the plug-in's data folder is named after it, beside the file.
     */
    public Plugin loadPlugin(File file) throws IOException, ReflectiveOperationException {
        URLClassLoader loader = new URLClassLoader(new URL[]{file.toURI().toURL()}, getClass().getClassLoader());
        PluginDescriptionFile description;
        try (InputStream stream = loader.findResource("plugin.yml").openStream()) {
            description = new PluginDescriptionFile(stream);
        }
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description, new File(file.getAbsoluteFile().getParentFile(), description.getName()));
        return plugin;
    }

    public void enablePlugin(Plugin plugin) {
        plugin.onEnable();
    }

    /**
     * The plugin argument is ignored, so listeners are not tied to a plug-in.
     */
    public void registerEvents(Listener listener, Plugin plugin) {
        listeners.add(listener);
    }

    /**
     * Forgets every listener, as a server does when it stops.
     */
    public void clearPlugins() {
        listeners.clear();
    }

    public void callEvent(Event event) {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Priorities and ignoreCancelled are not honoured; handlers run in getMethods
                // order.
                if (!method.isAnnotationPresent(EventHandler.class) || !method.getParameterTypes()[0].isInstance(event))
                    continue;
                try {
                    method.invoke(listener, event);
                } catch (InvocationTargetException e) {
                    // A handler's exception is rethrown here, where Bukkit logs it and goes on.
                    throw new IllegalStateException("Could not pass event " + event.getClass().getSimpleName(), e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
