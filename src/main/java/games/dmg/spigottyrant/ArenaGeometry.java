package games.dmg.spigottyrant;

/** Horizontal circle geometry of the arena; heights never matter. */
public final class ArenaGeometry {
    private ArenaGeometry() {}

    public static boolean contains(
            ArenaLocation arena, double radius, String worldName, double x, double y, double z) {
        double dx = x - arena.x();
        double dz = z - arena.z();
        return arena.worldName().equals(worldName) && dx * dx + dz * dz < radius * radius;
    }

    /**
     * Two blocks past the radius on the line from the centre through the point, at the same height;
     * from the centre itself the line runs towards +x.
     */
    public static Point outside(ArenaLocation arena, double radius, double x, double y, double z) {
        double dx = x - arena.x();
        double dz = z - arena.z();
        double length = Math.sqrt(dx * dx + dz * dz);
        if (length == 0) {
            dx = 1;
            length = 1;
        }
        double distance = radius + 2;
        return new Point(arena.x() + dx / length * distance, y, arena.z() + dz / length * distance);
    }

    public record Point(double x, double y, double z) {}
}
