// Stand-in server console: runs the plug-in on the stand-in server, one verb a line from standard input.
package standin;

import java.io.*;
import java.util.Locale;
import org.bukkit.*;
import org.bukkit.entity.Player;
import org.bukkit.inventory.*;
import org.bukkit.scoreboard.Team;

public final class Console {
    private Console() {}

    public static void main(String[] args) throws IOException {
        Server server = new Server(new File("."));
        server.setChatPrinter((name, message) -> System.out.println("[" + name + "] " + ChatColor.stripColor(message)));
        server.enablePlugin();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            try {
                if (!line.isBlank()) run(server, line.trim(), line.trim().split("\\s+"));
            } catch (RuntimeException e) {
                System.out.println("error: " + e.getMessage());
            }
        }
        server.disablePlugin();
    }

    private static void run(Server server, String line, String[] w) {
        boolean command = line.contains(" /");
        Player p = server.getPlayer(w[command || w.length == 1 ? 0 : 1]);
        if (line.startsWith("/")) server.dispatchCommand(server.getConsoleSender(), line.substring(1));
        else if (w[0].equals("join")) server.join(w[1], line.endsWith(" op"));
        else if (w[0].equals("tick")) server.tick(n(w[1]));
        else if (p == null) System.out.println("unknown verb or player: " + line);
        else if (command) p.performCommand(line.substring(line.indexOf(" /") + 2));
        else switch (w[0]) {
            case "quit" -> server.quit(p);
            case "move" -> System.out.println(server.move(p, location(p, w)) ? "moved" : "move cancelled");
            case "tp" -> System.out.println(p.teleport(location(p, w)) ? "teleported" : "teleport cancelled");
            case "give" -> {
                Material type = Material.matchMaterial(w[2]);
                if (type == null) throw new IllegalArgumentException("unknown material " + w[2]);
                ItemStack item = new ItemStack(type, w.length > 3 ? n(w[3]) : 1);
                if (!p.getInventory().addItem(item).isEmpty()) System.out.println("inventory full");
            }
            case "hold" -> p.getInventory().setHeldItemSlot(n(w[2]));
            case "use" -> System.out.println(server.use(p).isCancelled() ? "use cancelled" : "use allowed");
            case "click" -> System.out.println(
                    server.click(p, n(w[2]), line.endsWith(" shift")).isCancelled() ? "click cancelled" : "click allowed");
            case "hit" -> System.out.println(server.hit(p));
            case "drop" -> System.out.println(server.drop(p, n(w[2])).isCancelled() ? "drop cancelled" : "dropped");
            case "place", "break" -> {
                int x = n(w[2]), y = n(w[3]), z = n(w[4]);
                boolean cancelled = w[0].equals("place") ? server.place(p, x, y, z).isCancelled()
                        : server.breakBlock(p, x, y, z).isCancelled();
                System.out.println(p.getWorld().getBlockAt(x, y, z).getType() + (cancelled ? " (cancelled)" : ""));
            }
            case "inv" -> inventory(server, p);
            default -> System.out.println("unknown verb: " + w[0]);
        }
    }

    private static int n(String number) { return Integer.parseInt(number); }

    private static Location location(Player p, String[] w) {
        return new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
    }

    private static void inventory(Server server, Player p) {
        Location at = p.getLocation();
        Team team = server.getScoreboardManager().getMainScoreboard().getEntryTeam(p.getName());
        System.out.printf(Locale.ROOT, "%s at %.1f %.1f %.1f, glowing %s, team %s, effects %s%n", p.getName(), at.getX(),
                at.getY(), at.getZ(), p.isGlowing(), team == null ? "none" : team.getName(), p.getActivePotionEffects());
        print("", p.getInventory());
        Inventory top = p.getOpenInventory().getTopInventory();
        if (top instanceof CraftingInventory) return;
        System.out.println("panel \"" + ChatColor.stripColor(p.getOpenInventory().getTitle()) + "\"");
        print("  raw ", top);
    }

    private static void print(String prefix, Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            String name = item.getItemMeta().hasDisplayName() ? " \"" + item.getItemMeta().getDisplayName() + "\"" : "";
            System.out.println(prefix + slot + ": " + item.getType() + " x" + item.getAmount() + ChatColor.stripColor(name));
        }
    }
}
