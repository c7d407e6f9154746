// Stand-in for the Bukkit API.
package org.bukkit;

public enum Particle {
    DUST, END_ROD, PORTAL;

    public static class DustOptions {
        public DustOptions(Color color, float size) {}
    }
}
