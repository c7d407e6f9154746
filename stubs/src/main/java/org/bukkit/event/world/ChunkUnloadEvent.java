// Bukkit API stand-in
package org.bukkit.event.world;

import org.bukkit.*;
import org.bukkit.event.*;

public class ChunkUnloadEvent extends Event {
    private Chunk chunk;

    public ChunkUnloadEvent(Chunk chunk) { this.chunk = chunk; }

    public Chunk getChunk() { return chunk; }
    public World getWorld() { return chunk.getWorld(); }
}
