// Bukkit API stand-in
package org.bukkit.event;

// Stand-in: the cancelled state lives in Event.
public interface Cancellable {
    default boolean isCancelled() { return ((Event) this).cancelled; }
    default void setCancelled(boolean cancel) { ((Event) this).cancelled = cancel; }
}
