// Stand-in for Bukkit's scheduler: delayed tasks wait for tick(), asynchronous ones run on a thread of their own.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
    private final List<Map.Entry<Long, Runnable>> tasks = new ArrayList<>();
    private final List<Thread> asyncTasks = new ArrayList<>();
    private long currentTick;

    public void runTaskLater(Plugin plugin, Runnable task, long delay) {
        tasks.add(Map.entry(currentTick + delay, task));
    }

    public void runTaskAsynchronously(Plugin plugin, Runnable task) {
        Thread thread = new Thread(task);
        asyncTasks.add(thread);
        thread.start();
    }

    /**
     * The stand-in's next tick: waits for the asynchronous tasks, then runs the delayed tasks now due.
     */
    public void tick() throws InterruptedException {
        for (Thread thread : asyncTasks)
            thread.join();
        asyncTasks.clear();
        currentTick++;
        for (Map.Entry<Long, Runnable> task : new ArrayList<>(tasks)) {
            if (task.getKey() <= currentTick) {
                tasks.remove(task);
                task.getValue().run();
            }
        }
    }
}
