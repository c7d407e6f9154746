package games.dmg.spigottyrant;

/** The shared role arena's centre. */
public record ArenaLocation(String worldName, double x, double y, double z, float yaw, float pitch) {

    /** World and block coordinates, for chat. */
    public String display() {
        return worldName + " at " + (int) Math.floor(x) + ", " + (int) Math.floor(y) + ", " + (int) Math.floor(z);
    }
}
