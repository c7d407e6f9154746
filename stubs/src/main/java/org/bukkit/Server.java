// Bukkit API stand-in, plus host methods for the console and the tests.
package org.bukkit;

import static org.bukkit.event.inventory.InventoryAction.*;

import java.io.*;
import java.util.*;
import java.util.function.*;
import java.util.logging.*;
import org.bukkit.block.*;
import org.bukkit.command.*;
import org.bukkit.entity.*;
import org.bukkit.event.*;
import org.bukkit.event.block.*;
import org.bukkit.event.inventory.*;
import org.bukkit.event.player.*;
import org.bukkit.inventory.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.*;
import org.bukkit.scheduler.*;
import org.bukkit.scoreboard.*;
import org.yaml.snakeyaml.*;

public class Server {
    private File root;
    private World world = new World("world");
    private Map<String, Player> known = new HashMap<>();
    private Map<UUID, Player> online = new LinkedHashMap<>();
    private PluginManager pluginManager = new PluginManager();
    private BukkitScheduler scheduler = new BukkitScheduler();
    private ScoreboardManager scoreboardManager = new ScoreboardManager();
    private ConsoleCommandSender console = new ConsoleCommandSender();
    private BiConsumer<String, String> chatPrinter = (receiver, message) -> {};
    private JavaPlugin plugin;

    public Server(File root) {
        this.root = root;
        Bukkit.setServer(this);
    }

    public File getWorldContainer() { return root; }
    public Logger getLogger() { return Logger.getLogger("Server"); }
    public ConsoleCommandSender getConsoleSender() { return console; }
    public PluginManager getPluginManager() { return pluginManager; }
    public BukkitScheduler getScheduler() { return scheduler; }
    public ScoreboardManager getScoreboardManager() { return scoreboardManager; }
    public Collection<? extends Player> getOnlinePlayers() { return List.copyOf(online.values()); }
    public Player getPlayer(UUID id) { return online.get(id); }
    /**
     * Exact, case-sensitive names only; Bukkit's getPlayer(String) also ignores case and matches a
     * name prefix.
     */
    public Player getPlayer(String name) { return known.containsKey(name) ? online.get(known.get(name).getUniqueId()) : null; }
    public List<World> getWorlds() { return List.of(world); }
    public World getWorld(String name) { return world.getName().equals(name) ? world : null; }

    /**
     * Only the one enabled plugin's commands are looked up, by exact name, with arguments split on
     * single spaces; Bukkit also resolves aliases.
     */
    public boolean dispatchCommand(CommandSender sender, String commandLine) {
        String[] args = commandLine.split(" ");
        PluginCommand command = plugin.getCommand(args[0]);
        if (command != null) return command.execute(sender, args[0], Arrays.copyOfRange(args, 1, args.length));
        sender.sendMessage("Unknown command.");
        return false;
    }

    public void setChatPrinter(BiConsumer<String, String> printer) { chatPrinter = printer; }
    public BiConsumer<String, String> getChatPrinter() { return chatPrinter; }

    public <T extends Event> T callEvent(T event) {
        pluginManager.callEvent(event);
        return event;
    }

    public JavaPlugin enablePlugin() {
        Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
        try {
            plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        plugin.onEnable();
        return plugin;
    }

    public void disablePlugin() { pluginManager.disablePlugin(plugin); }

    public void tick(int ticks) {
        for (int i = 0; i < ticks; i++) scheduler.tick();
    }

    public Player join(String name, boolean op) {
        // A returning name gets the same Player object back, so inventory and cursor survive a
        // rejoin; Bukkit builds a new Player on each login.
        Player player = known.computeIfAbsent(name, n -> new Player(n, new Location(world, 0.5, 64, 0.5)));
        player.setOp(op);
        online.put(player.getUniqueId(), player);
        callEvent(new PlayerJoinEvent(player));
        return player;
    }

    public void quit(Player player) {
        callEvent(new PlayerQuitEvent(player));
        player.closeInventory();
        online.remove(player.getUniqueId());
    }

    public boolean move(Player player, Location to) {
        if (callEvent(new PlayerMoveEvent(player, player.getLocation(), to)).isCancelled()) return false;
        player.setLocation(to);
        return true;
    }

    /**
     * The interaction is always RIGHT_CLICK_AIR with the main hand, and no block is clicked.
     */
    public PlayerInteractEvent use(Player player) {
        ItemStack item = player.getInventory().getItemInMainHand();
        if (item.getType().isAir()) item = null;
        return callEvent(new PlayerInteractEvent(player, Action.RIGHT_CLICK_AIR, item, EquipmentSlot.HAND));
    }

    public InventoryClickEvent click(Player player, int rawSlot, boolean shift) {
        InventoryView view = player.getOpenInventory();
        Inventory inventory = view.getInventory(rawSlot);
        int slot = view.convertSlot(rawSlot);
        ItemStack current = inventory.getItem(slot), cursor = player.getItemOnCursor();
        // A filled slot clicked while the cursor also holds a different item is reported as
        // PICKUP_ALL yet swapped below; Bukkit reports SWAP_WITH_CURSOR for that.
        InventoryAction action = current != null ? (shift ? MOVE_TO_OTHER_INVENTORY : PICKUP_ALL)
                : !shift && !cursor.getType().isAir() ? PLACE_ALL : NOTHING;
        ClickType click = shift ? ClickType.SHIFT_LEFT : ClickType.LEFT;
        InventoryClickEvent event = callEvent(new InventoryClickEvent(view, rawSlot, click, action));
        if (event.isCancelled() || action == NOTHING) return event;
        if (shift) {
            Inventory other = inventory == view.getTopInventory() ? view.getBottomInventory() : view.getTopInventory();
            if (other.addItem(current).isEmpty()) inventory.setItem(slot, null);
        } else {
            inventory.setItem(slot, cursor);
            player.setItemOnCursor(current);
        }
        return event;
    }

    public String hit(Player player) {
        Location at = player.getLocation();
        LivingEntity target = (LivingEntity) player.getWorld().getEntities().stream()
                .filter(e -> e instanceof LivingEntity && !(e instanceof Player))
                .min(Comparator.comparingDouble((Entity e) -> e.getLocation().distanceSquared(at))).orElse(null);
        if (target == null) return player.getName() + " has nothing to hit";
        String line = player.getName() + " hit " + ChatColor.stripColor(target.getName());
        double health = target.getHealth();
        target.damage(10, player);
        if (target.isDead()) return line + ": died";
        return line + (target.getHealth() == health ? " (cancelled)" : ": health " + target.getHealth());
    }

    public PlayerDropItemEvent drop(Player player, int slot) {
        ItemStack item = player.getInventory().getItem(slot);
        player.getInventory().setItem(slot, null);
        Item drop = player.getWorld().dropItem(player.getLocation(), item);
        PlayerDropItemEvent event = callEvent(new PlayerDropItemEvent(player, drop));
        if (event.isCancelled()) {
            player.getInventory().setItem(slot, item);
            drop.remove();
        }
        return event;
    }

    public BlockPlaceEvent place(Player player, int x, int y, int z) {
        Block block = player.getWorld().getBlockAt(x, y, z);
        ItemStack hand = player.getInventory().getItemInMainHand();
        if (hand.getType().isAir()) throw new IllegalArgumentException(player.getName() + " holds nothing");
        BlockPlaceEvent event = callEvent(new BlockPlaceEvent(block, hand, player));
        if (event.isCancelled()) return event;
        block.setType(hand.getType(), true);
        hand.setAmount(hand.getAmount() - 1);
        if (hand.getAmount() <= 0) player.getInventory().setItem(EquipmentSlot.HAND, null);
        return event;
    }

    public BlockBreakEvent breakBlock(Player player, int x, int y, int z) {
        Block block = player.getWorld().getBlockAt(x, y, z);
        BlockBreakEvent event = callEvent(new BlockBreakEvent(block, player));
        if (!event.isCancelled()) block.setType(Material.AIR, true);
        return event;
    }
}
