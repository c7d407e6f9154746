// Bukkit API stand-in
package org.bukkit;

public enum ChatColor {
    BLUE('9'), GREEN('a'), RED('c'), GOLD('6'), GRAY('7'), YELLOW('e');

    private char code;

    ChatColor(char code) { this.code = code; }

    public String toString() { return "\u00A7" + code; }
    /**
     * Removes § and whatever character follows it; Bukkit removes only valid codes.
     */
    public static String stripColor(String text) { return text.replaceAll("\u00A7.", ""); }
}
