// Bukkit API stand-in
package org.bukkit;

public final class Color {
    public static final Color RED = new Color(), BLUE = new Color();

    private Color() {}
}
