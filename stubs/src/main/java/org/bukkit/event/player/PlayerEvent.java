// Bukkit API stand-in
package org.bukkit.event.player;

import org.bukkit.entity.*;
import org.bukkit.event.*;

public abstract class PlayerEvent extends Event {
    private Player player;

    protected PlayerEvent(Player who) { player = who; }

    public Player getPlayer() { return player; }
}
