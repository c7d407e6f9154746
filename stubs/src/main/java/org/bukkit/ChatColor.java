// Stand-in for the Bukkit API.
package org.bukkit;

public enum ChatColor {
    BLUE('9'), GREEN('a'), RED('c'), GOLD('6'), GRAY('7'), YELLOW('e'), RESET('r');

    private final char code;

    ChatColor(char code) { this.code = code; }

    @Override
    public String toString() { return "\u00A7" + code; }

    public static String stripColor(String text) { return text == null ? null : text.replaceAll("(?i)\u00A7[0-9a-fk-orx]", ""); }
}
