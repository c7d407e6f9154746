/*
 * Builds every service from config.yml when enabled and registers this class alongside the arena,
 * glow, panel and item listeners. It schedules the arena and glow tasks and the Tyrant level
 * timer. All state sits in TyrantStateManager. Each change builds a new GameState or PlayerState
 * from the current one, replaces it and calls saveIfDirty at once. The tyrant and vigilante
 * commands need a player sender. tyrantadmin accepts any sender, except that arena set needs a
 * player's position.
 */
package games.dmg.spigottyrant;

import java.io.File;
import java.time.Clock;
import java.time.Instant;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/** Creates and wires the plug-in's services, listeners, tasks and commands. */
public final class SpigotTyrantPlugin extends JavaPlugin implements Listener {
    /**
     * UTC system clock, also handed to the Fixer listener, so opt-out ends and cooldowns share one
     * time source.
     */
    private final Clock clock = Clock.systemUTC();
    private final ClassAssignmentService classes = new ClassAssignmentService();
    private final TyrantArmorService armor = new TyrantArmorService();
    private final TyrantArmorItemFactory armorItems = new BukkitTyrantArmorItemFactory();
    /**
     * These fields stay null until onEnable assigns them, so no handler may run before it.
     */
    private PluginSettings settings;
    TyrantStateManager state;
    private ArenaLocationStore arenaLocation;
    private RoleControlItemService roleItems;
    private AbilityItemService abilityItems;
    private FixerAbilityService fixer;
    RoleArenaController arena;
    private OptOutGlowController glow;

    @Override
    public void onEnable() {
        // Writes the bundled config.yml only when none exists, and must come before getConfig is
        // read.
        saveDefaultConfig();
        settings = PluginSettings.from(getConfig());
        // Settings and state are built first because the item services and the arena and glow
        // controllers take them in their constructors.
        state = new TyrantStateManager(new File(getDataFolder(), "state.yml"));
        arenaLocation = new ArenaLocationStore(new File(getDataFolder(), "arena.yml"));
        roleItems = new BukkitRoleControlItemService(this, settings);
        abilityItems = new BukkitAbilityItemService(this, settings);
        fixer = new FixerAbilityService(settings.fixerCooldown());
        arena = new RoleArenaController(state, getServer(), arenaLocation, settings);
        glow = new OptOutGlowController(state, getServer(), settings);
        TyrantControlPanel tyrantPanel = new TyrantControlPanel(state);
        VigilanteControlPanel vigilantePanel = new VigilanteControlPanel(state);
        PluginManager plugins = getServer().getPluginManager();
        // This class registers itself too, for its join handler.
        for (Listener listener : new Listener[] {this, arena, glow, tyrantPanel, vigilantePanel,
                new RoleControlItemListener(state, roleItems, tyrantPanel, vigilantePanel),
                new FixerItemListener(state, abilityItems, fixer, settings, clock)}) {
            plugins.registerEvents(listener, this);
        }
        // Seconds times 20 ticks per second; for example, 600 seconds gives 12000 ticks between
        // level-ups and before the first.
        long levelTicks = settings.tyrantLevelInterval().toSeconds() * 20;
        // The arena task runs every 10 ticks, half a second, and the glow task every 20.
        getServer().getScheduler().runTaskTimer(this, arena, 10, 10);
        getServer().getScheduler().runTaskTimer(this, glow, 20, 20);
        getServer().getScheduler().runTaskTimer(this, this::levelUp, levelTicks, levelTicks);
    }

    @Override
    public void onDisable() {
        arena.close();
        glow.clearAll();
        state.saveIfDirty();
    }

    /** Stores the latest name and login time and ends an expired opt-out before the other join handlers run. */
    @EventHandler(priority = EventPriority.LOWEST)
    public void onJoin(PlayerJoinEvent event) {
        Player player = event.getPlayer();
        Instant now = clock.instant();
        // filter(now::isBefore) keeps the opt-out only while its end is strictly later than now.
        // An end at or before the join time is cleared.
        state.updatePlayer(player.getUniqueId(), player.getName(), current -> new PlayerState(
                current.playerId(), player.getName(), now, current.optedOutUntil().filter(now::isBefore),
                current.tyrantClass(), current.followerOf(), current.cooldownEnds(),
                current.readyAbilityItems(), current.capturedMobs()));
        state.saveIfDirty();
        // An empty reminder means there is nothing to tell, so no blank line is sent.
        String reminder = ClassAssignmentMessages.loginReminder(state.player(player.getUniqueId(), player.getName()));
        if (!reminder.isEmpty()) player.sendMessage(reminder);
    }

    /**
     * Each run with a running game and a Tyrant adds one level and one unspent choice, even while
     * the Tyrant is offline.
     */
    private void levelUp() {
        GameState game = state.game();
        if (game.lifecycle() != GameLifecycle.RUNNING || game.tyrantId().isEmpty()) return;
        setGame(new GameState(game.lifecycle(), game.tyrantId(), game.vigilanteId(), game.pendingTyrant(),
                game.pendingVigilante(), game.pausedAt(), game.accumulatedPausedTime(), game.tyrantLevel() + 1,
                game.unspentChoices() + 1, game.purchases(), game.claimedArmor()));
        // orElseThrow cannot fail, since an empty Tyrant returned above; an offline Tyrant just
        // gets no message.
        Player tyrant = Bukkit.getPlayer(game.tyrantId().orElseThrow());
        // state.game() is read again to show the saved values, for example level 3 and 0 choices
        // becoming level 4 and 1 choice.
        if (tyrant != null) tyrant.sendMessage(ChatColor.GOLD + "You reached Tyrant level "
                + state.game().tyrantLevel() + " and have " + state.game().unspentChoices() + " unspent choices.");
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        // An empty sub-command matches no case, so it returns false and Bukkit shows the usage
        // text.
        String sub = args.length == 0 ? "" : args[0].toLowerCase(Locale.ROOT);
        // Admin commands are handled before the player check, so the console can start and stop
        // the game.
        if (command.getName().equals("tyrantadmin")) return admin(sender, sub, args);
        if (!(sender instanceof Player player)) {
            sender.sendMessage(ChatColor.RED + "Only players can use this command.");
            return true;
        }
        if (command.getName().equals("vigilante")) {
            if (!sub.equals("item")) return false;
            // orElse(null) makes having no role a mismatch, so both non-holders and the Tyrant get
            // the refusal.
            if (RoleControlItemPolicy.requiredRole(state.game(), player.getUniqueId()).orElse(null) != RoleControl.VIGILANTE)
                player.sendMessage(ChatColor.RED + "Only the Vigilante has a Vigilante control item.");
            else roleItems.recover(player, state.game());
            return true;
        }
        // Any command other than tyrantadmin and vigilante is handled here.
        switch (sub) {
            case "item" -> recoverItems(player);
            case "assign" -> {
                // Argument counts include the sub-command, so assign takes a player name and a
                // class name.
                if (args.length != 3) return false;
                assign(player, args[1], args[2]);
            }
            case "unlock" -> {
                if (args.length != 2) return false;
                unlock(player, args[1]);
            }
            case "armor", "gear" -> {
                if (args.length != 2) return false;
                claim(player, sub, args[1]);
            }
            case "optout" -> {
                // Each optout starts a fresh period from now, replacing any earlier end. The
                // message shows the Instant in its ISO-8601 UTC form.
                Instant until = clock.instant().plus(settings.optOutLength());
                state.updatePlayer(player.getUniqueId(), player.getName(), current -> new PlayerState(
                        current.playerId(), current.latestName(), current.lastLogin(), Optional.of(until),
                        current.tyrantClass(), current.followerOf(), current.cooldownEnds(),
                        current.readyAbilityItems(), current.capturedMobs()));
                state.saveIfDirty();
                player.sendMessage(ChatColor.YELLOW + "You opted out of the Tyrant game until " + until + ".");
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    private boolean admin(CommandSender sender, String sub, String[] args) {
        // Read once before the switch. start and stop copy every field but the lifecycle, so
        // roles, level, choices and claims survive a stop.
        GameState game = state.game();
        switch (sub) {
            case "arena" -> {
                if (args.length != 2 || !args[1].equalsIgnoreCase("set")) return false;
                if (!(sender instanceof Player player)) {
                    sender.sendMessage(ChatColor.RED + "Only players can set the arena location.");
                    return true;
                }
                Location at = player.getLocation();
                // The admin's exact position and facing become the centre, not the block they
                // stand on.
                arenaLocation.set(new ArenaLocation(
                        at.getWorld().getName(), at.getX(), at.getY(), at.getZ(), at.getYaw(), at.getPitch()));
                // orElseThrow cannot fail, because set has just cached the new location.
                sender.sendMessage(ChatColor.GREEN + "Arena set in " + arenaLocation.location().orElseThrow().display() + ".");
            }
            case "start", "stop" -> {
                GameLifecycle lifecycle = sub.equals("start") ? GameLifecycle.RUNNING : GameLifecycle.STOPPED;
                setGame(new GameState(lifecycle, game.tyrantId(), game.vigilanteId(), game.pendingTyrant(),
                        game.pendingVigilante(), game.pausedAt(), game.accumulatedPausedTime(), game.tyrantLevel(),
                        game.unspentChoices(), game.purchases(), game.claimedArmor()));
                sender.sendMessage(ChatColor.GREEN + "The Tyrant game is " + lifecycle.name().toLowerCase(Locale.ROOT) + ".");
            }
            default -> {
                return false;
            }
        }
        return true;
    }

    /**
     * Gives the role item first. A class holder then gets a Fixer recharge, a save and their ready
     * ability items. A player with no class stops after the role item.
     */
    private void recoverItems(Player player) {
        roleItems.recover(player, state.game());
        UUID playerId = player.getUniqueId();
        if (state.player(playerId, player.getName()).tyrantClass() == TyrantClass.NONE) return;
        // recharge returns the state unchanged unless it is a Fixer with an ended cooldown and no
        // ready boost.
        state.updatePlayer(playerId, player.getName(), current -> fixer.recharge(current, clock.instant()));
        state.saveIfDirty();
        // The player is read again so the items given reflect the recharge just stored.
        abilityItems.recover(player, state.player(playerId, player.getName()));
    }

    private void assign(Player tyrant, String targetName, String className) {
        // An unknown class name is passed on as null, which the service reports as INVALID_CLASS.
        TyrantClass tyrantClass = Arrays.stream(TyrantClass.values())
                .filter(value -> value.name().equalsIgnoreCase(className)).findFirst().orElse(null);
        // A name that no stored player has gets an id that no stored player has, so it is reported
        // as UNKNOWN_PLAYER after the earlier checks.
        UUID targetId = state.players().values().stream()
                .filter(player -> player.latestName().equalsIgnoreCase(targetName))
                .map(PlayerState::playerId).findFirst().orElse(new UUID(0, 0));
        // All assignment checks live in ClassAssignmentService; only an ASSIGNED result changes
        // state.
        ClassAssignmentResult result = classes.assign(
                state.game(), state.players(), tyrant.getUniqueId(), targetId, tyrantClass, clock.instant());
        if (result.status() != ClassAssignmentStatus.ASSIGNED) {
            tyrant.sendMessage(ChatColor.RED + "Class assignment refused: "
                    + result.status().name().toLowerCase(Locale.ROOT) + ".");
            return;
        }
        // Only the players map is replaced; the game is kept as it is.
        state.replaceState(new LifecycleState(state.game(), result.players()));
        state.saveIfDirty();
        PlayerState target = result.players().get(targetId);
        tyrant.sendMessage(ChatColor.GREEN + target.latestName() + " is now " + tyrantClass.name() + ".");
        Player online = Bukkit.getPlayer(targetId);
        if (online != null) {
            // An online target is told at once and given their ready items. An offline one sees
            // the reminder at their next join.
            online.sendMessage(ClassAssignmentMessages.loginReminder(target));
            abilityItems.recover(online, target);
        }
        // map(Bukkit::getPlayer) yields empty for an offline previous holder, so only an online
        // one is told.
        result.previousHolder().map(Bukkit::getPlayer).ifPresent(previous -> previous.sendMessage(
                ChatColor.YELLOW + "You are no longer " + tyrantClass.name() + "."));
    }

    private void unlock(Player player, String className) {
        GameState game = state.game();
        TyrantUnlock unlock;
        try {
            // The argument is upper-cased in the root locale before the lookup, so letter case
            // does not matter.
            unlock = TyrantUnlock.valueOf(className.toUpperCase(Locale.ROOT));
        } catch (IllegalArgumentException unknown) {
            player.sendMessage(ChatColor.RED + "Unknown class: " + className + ".");
            return;
        }
        // The first failing check is reported, in order: game not running, sender not Tyrant,
        // already bought, no choices left. null means the unlock may go ahead.
        String refusal = game.lifecycle() != GameLifecycle.RUNNING ? "the game is not running"
                : game.tyrantId().filter(player.getUniqueId()::equals).isEmpty() ? "only the Tyrant can unlock classes"
                : game.purchases().contains(unlock) ? unlock.name() + " is already unlocked"
                : game.unspentChoices() == 0 ? "no unspent choices" : null;
        if (refusal != null) {
            player.sendMessage(ChatColor.RED + "Unlock refused: " + refusal + ".");
            return;
        }
        // EnumSet.of gives a new set that the earlier purchases are added to.
        Set<TyrantUnlock> purchases = EnumSet.of(unlock);
        purchases.addAll(game.purchases());
        // Spends one choice, for example 2 becomes 1, and records the new unlock.
        setGame(new GameState(game.lifecycle(), game.tyrantId(), game.vigilanteId(), game.pendingTyrant(),
                game.pendingVigilante(), game.pausedAt(), game.accumulatedPausedTime(), game.tyrantLevel(),
                game.unspentChoices() - 1, purchases, game.claimedArmor()));
        player.sendMessage(ChatColor.GREEN + unlock.name() + " unlocked. " + state.game().unspentChoices() + " choices left.");
    }

    private void claim(Player player, String kind, String pieceName) {
        TyrantArmorPiece piece;
        try {
            // armor and gear parse names in separate ways. An unknown name's exception message
            // begins the reply.
            piece = kind.equals("armor") ? TyrantArmorPiece.fromCommand(pieceName) : TyrantArmorPiece.fromGearCommand(pieceName);
        } catch (IllegalArgumentException unknown) {
            player.sendMessage(ChatColor.RED + unknown.getMessage() + ": " + pieceName + ".");
            return;
        }
        // TyrantArmorService decides the claim; only CLAIMED stores its game and hands out the
        // piece.
        ArmorClaimResult result = armor.claim(state.game(), player.getUniqueId(), piece);
        if (result.status() != ArmorClaimStatus.CLAIMED) {
            player.sendMessage(ChatColor.RED + "Claim refused: " + result.status().name().toLowerCase(Locale.ROOT) + ".");
            return;
        }
        setGame(result.state());
        // addItem returns what did not fit, and each leftover stack is dropped at the player's
        // feet rather than lost.
        player.getInventory().addItem(armorItems.create(piece, player.getName()))
                .values().forEach(left -> player.getWorld().dropItem(player.getLocation(), left));
        player.sendMessage(ChatColor.GREEN + "You claimed the " + piece.commandName() + ".");
    }

    /**
     * Replaces only the game, keeps the current players and saves at once. Every game change in
     * this class goes through here.
     */
    private void setGame(GameState game) {
        state.replaceState(new LifecycleState(game, state.players()));
        state.saveIfDirty();
    }
}
