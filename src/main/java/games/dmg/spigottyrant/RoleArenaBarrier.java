/*
 * Places a ring of barrier blocks around an arena and later puts the original blocks back. build
 * turns air cells on the circle's edge into barriers, recording each replaced block's data; clear
 * marks the wall inactive and restorePending writes back every recorded block whose chunk is
 * loaded, keeping the rest for a later call. No new wall is built while any recorded block
 * remains, and occupies reports whether a chunk still holds one.
 */
package games.dmg.spigottyrant;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Chunk;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.data.BlockData;

/** Temporary barrier wall around a circular arena that remembers the air blocks it replaced. */
final class RoleArenaBarrier {
    private final Map<Location, BlockData> replaced = new LinkedHashMap<>();
    private boolean built;

    boolean build(World world, ArenaLocation center, double radius, int wallHeight) {
        // Building again while active does nothing and still reports success.
        if (built) return true;
        restorePending();
        // Leftover barrier blocks in unloaded chunks prevent a new build.
        if (!replaced.isEmpty()) return false;

        // Build only when every chunk the wall touches is already loaded.
        int minX = (int) Math.floor(center.x() - radius) >> 4;
        // Shifting right by 4 floor-divides block coordinates by 16 into chunk coordinates, even
        // when negative: block x -1 is chunk -1.
        int maxX = (int) Math.floor(center.x() + radius) >> 4;
        int minZ = (int) Math.floor(center.z() - radius) >> 4;
        int maxZ = (int) Math.floor(center.z() + radius) >> 4;
        for (int x = minX; x <= maxX; x++) {
            for (int z = minZ; z <= maxZ; z++) if (!world.isChunkLoaded(x, z)) return false;
        }
        built = true;

        // At least 64 angles, or about two per block of circumference: radius 10 gives
        // ceil(125.66) = 126 angles.
        int samples = Math.max(64, (int) Math.ceil(Math.PI * 2 * radius * 2));
        // The wall starts one block below the center's floored y and rises wallHeight blocks: y
        // 64.5 with height 3 covers 63 to 65.
        int baseY = (int) Math.floor(center.y()) - 1;
        for (int index = 0; index < samples; index++) {
            double angle = Math.PI * 2 * index / samples;
            int x = (int) Math.floor(center.x() + Math.cos(angle) * radius);
            int z = (int) Math.floor(center.z() + Math.sin(angle) * radius);
            for (int y = baseY; y < baseY + wallHeight; y++) {
                Block block = world.getBlockAt(x, y, z);
                Location location = block.getLocation();
                // Only air is replaced, so terrain is left alone, and the first recorded data is
                // kept when neighbouring angles hit the same block.
                if (!replaced.containsKey(location) && isAir(block.getType())) {
                    replaced.put(location, block.getBlockData().clone());
                    // Passing false applies no physics, so neighbouring blocks are not updated by
                    // the change.
                    block.setType(Material.BARRIER, false);
                }
            }
        }
        return true;
    }

    void clear() {
        built = false;
        restorePending();
    }

    /** Restores replaced blocks in loaded chunks; blocks in unloaded chunks stay pending. */
    void restorePending() {
        // Nothing is restored while the wall is active; clear resets built first.
        if (built) return;
        Iterator<Map.Entry<Location, BlockData>> iterator = replaced.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Location, BlockData> entry = iterator.next();
            Location location = entry.getKey();
            World world = location.getWorld();
            if (world == null
                    || !world.isChunkLoaded(location.getBlockX() >> 4, location.getBlockZ() >> 4)) continue;
            world.getBlockAt(location).setBlockData(entry.getValue(), false);
            iterator.remove();
        }
    }

    boolean occupies(Chunk chunk) {
        return replaced.keySet().stream()
                .anyMatch(location -> location.getWorld() == chunk.getWorld()
                        && (location.getBlockX() >> 4) == chunk.getX()
                        && (location.getBlockZ() >> 4) == chunk.getZ());
    }

    boolean active() { return built; }

    private static boolean isAir(Material material) {
        return material == Material.AIR || material == Material.CAVE_AIR
                || material == Material.VOID_AIR;
    }
}
