// Bukkit API stand-in
package org.bukkit.event.entity;

import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;

public class PlayerDeathEvent extends EntityDeathEvent {
    /**
     * Bukkit narrows getEntity to Player.
     */
    public PlayerDeathEvent(Player player, List<ItemStack> drops) { super(player, drops); }
}
