// Bukkit API stand-in
package org.bukkit.event.player;

import org.bukkit.*;
import org.bukkit.entity.*;

public class PlayerTeleportEvent extends PlayerMoveEvent {
    /**
     * No cause is kept, unlike Bukkit.
     */
    public PlayerTeleportEvent(Player player, Location from, Location to) { super(player, from, to); }

    public enum TeleportCause { PLUGIN }
}
