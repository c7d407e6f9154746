// Stand-in server console: one verb a line from standard input.
package standin;

import static java.lang.System.out;

import java.io.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.*;
import org.bukkit.inventory.*;
import org.bukkit.scoreboard.*;

public final class Console {
    public static void main(String[] args) {
        Server server = new Server(new File("."));
        server.setChatPrinter((name, message) -> out.println("[" + name + "] " + ChatColor.stripColor(message)));
        server.enablePlugin();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            String line = in.nextLine().trim();
            if (line.equals("stop")) break;
            try {
                if (!line.isEmpty()) run(server, line, line.split("\\s+"));
            } catch (RuntimeException e) {
                out.println("error: " + e.getMessage());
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
        else if (p == null) out.println("unknown verb or player: " + line);
        else if (command) p.performCommand(line.substring(line.indexOf(" /") + 2));
        else switch (w[0]) {
            case "quit" -> server.quit(p);
            case "move" -> out.println(server.move(p, location(p, w)) ? "moved" : "move cancelled");
            case "tp" -> out.println(p.teleport(location(p, w)) ? "teleported" : "teleport cancelled");
            case "give" -> {
                Material type = Material.matchMaterial(w[2]);
                if (type == null) throw new IllegalArgumentException("unknown material " + w[2]);
                if (!p.getInventory().addItem(new ItemStack(type, w.length > 3 ? n(w[3]) : 1)).isEmpty())
                    out.println("inventory full");
            }
            case "hold" -> p.getInventory().setHeldItemSlot(n(w[2]));
            case "use" -> out.println(server.use(p).isCancelled() ? "use cancelled" : "use allowed");
            case "click" -> out.println(server.click(p, n(w[2]), line.endsWith(" shift")).isCancelled()
                    ? "click cancelled" : "click allowed");
            case "hit" -> out.println(server.hit(p));
            case "drop" -> out.println(server.drop(p, n(w[2])).isCancelled() ? "drop cancelled" : "dropped");
            case "place", "break" -> {
                int x = n(w[2]), y = n(w[3]), z = n(w[4]);
                boolean cancelled = w[0].equals("place") ? server.place(p, x, y, z).isCancelled()
                        : server.breakBlock(p, x, y, z).isCancelled();
                out.println(p.getWorld().getBlockAt(x, y, z).getType() + (cancelled ? " (cancelled)" : ""));
            }
            case "inv" -> inventory(server, p);
            default -> out.println("unknown verb: " + w[0]);
        }
    }

    private static int n(String number) { return Integer.parseInt(number); }

    private static Location location(Player p, String[] w) {
        return new Location(p.getWorld(), Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
    }

    private static void inventory(Server server, Player p) {
        Location at = p.getLocation();
        Team team = server.getScoreboardManager().getMainScoreboard().getEntryTeam(p.getName());
        out.printf(Locale.ROOT, "%s at %.1f %.1f %.1f, glowing %s, team %s, effects %s%n", p.getName(), at.getX(),
                at.getY(), at.getZ(), p.isGlowing(), team == null ? "none" : team.getName(), p.getActivePotionEffects());
        print("", p.getInventory());
        InventoryView view = p.getOpenInventory();
        if (view.getTopInventory() instanceof CraftingInventory) return;
        out.println("panel \"" + ChatColor.stripColor(view.getTitle()) + "\"");
        print("  raw ", view.getTopInventory());
    }

    private static void print(String prefix, Inventory inventory) {
        for (int slot = 0; slot < inventory.getSize(); slot++) {
            ItemStack item = inventory.getItem(slot);
            if (item == null) continue;
            String name = item.getItemMeta().getDisplayName();
            name = name == null ? "" : " \"" + ChatColor.stripColor(name) + "\"";
            out.println(prefix + slot + ": " + item.getType() + " x" + item.getAmount() + name);
        }
    }
}
