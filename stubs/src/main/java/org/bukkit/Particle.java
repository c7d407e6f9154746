// Bukkit API stand-in
package org.bukkit;

public enum Particle {
    DUST, END_ROD, PORTAL;

    public static class DustOptions {
        /**
         * Ignores both arguments; Bukkit keeps them.
         */
        public DustOptions(Color color, float size) {}
    }
}
