// Bukkit API stand-in
package org.bukkit.scheduler;

import java.util.*;
import org.bukkit.plugin.*;

public class BukkitScheduler {
    private List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(plugin, task, currentTick + delay, period);
        tasks.add(scheduled);
        return scheduled;
    }

    public void cancelTasks(Plugin plugin) { tasks.removeIf(task -> task.owner == plugin); }

    // Stand-in extra: runs one tick.
    public void tick() {
        currentTick++;
        for (BukkitTask task : List.copyOf(tasks)) {
            if (task.nextRun > currentTick) continue;
            task.nextRun += task.period;
            task.task.run();
        }
    }
}
