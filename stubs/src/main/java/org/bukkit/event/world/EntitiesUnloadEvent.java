// Bukkit API stand-in
package org.bukkit.event.world;

import java.util.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;

public class EntitiesUnloadEvent extends Event {
    private List<Entity> entities;

    public EntitiesUnloadEvent(List<Entity> entities) { this.entities = entities; }

    public List<Entity> getEntities() { return entities; }
}
