// Bukkit API stand-in
package org.bukkit.scheduler;

import org.bukkit.plugin.*;

/**
 * Lacks cancel(), which Bukkit's task has.
 */
public class BukkitTask {
    Plugin owner;
    Runnable task;
    long period, nextRun;

    BukkitTask(Plugin owner, Runnable task, long nextRun, long period) {
        this.owner = owner;
        this.task = task;
        this.nextRun = nextRun;
        this.period = period;
    }
}
