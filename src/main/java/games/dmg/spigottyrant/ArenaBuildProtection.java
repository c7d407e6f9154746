package games.dmg.spigottyrant;

/** Blocks inside the arena and its wall cannot change while a fight is on. */
public final class ArenaBuildProtection {
    private ArenaBuildProtection() {}

    public static boolean isProtected(
            boolean fightActive, ArenaLocation arena, double radius, String worldName,
            double x, double y, double z) {
        return fightActive && ArenaGeometry.contains(arena, radius + 1, worldName, x, y, z);
    }
}
