/*
 * Runs one shared boss arena where a player who is eligible for a vacant Tyrant or Vigilante role
 * fights a zombie boss to claim that role. run() is the periodic sweep: it works out the open role
 * and the configured location, draws the ring, spawns or retires the boss, validates the current
 * challenger and pushes outsiders back out. The event handlers apply the same rules between sweeps
 * by blocking entry, spawns, block edits, boss targeting and damage from anyone but the
 * challenger. All of them share the boss, challenger and barrier fields. resetFight keeps the boss
 * and idles it, while closeFight removes it entirely.
 */
package games.dmg.spigottyrant;

import java.util.HashSet;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.BiConsumer;

import org.bukkit.ChatColor;
import org.bukkit.Color;
import org.bukkit.Location;
import org.bukkit.Particle;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Mob;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Zombie;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.CreatureSpawnEvent;
import org.bukkit.event.entity.EntityCombustEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.EntityTargetLivingEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.event.player.PlayerTeleportEvent;
import org.bukkit.event.world.ChunkUnloadEvent;
import org.bukkit.event.world.EntitiesLoadEvent;
import org.bukkit.event.world.EntitiesUnloadEvent;

public final class RoleArenaController implements Listener, Runnable {
  /**
   * Scoreboard tag marking spawned bosses, so leftovers can be found and removed after a reload or
   * chunk load even though their UUID is no longer tracked.
   */
  private static final String BOSS_TAG = "spigottyrant-role-arena-boss";
  private final TyrantStateManager stateManager;
  private final Server server;
  private final ArenaLocationStore locations;
  private final PluginSettings settings;
  private final BiConsumer<Zombie, PluginSettings> configureBossAttributes;
  private final VigilanteArenaSuccessionService vigilanteSuccession =
      new VigilanteArenaSuccessionService();
  private final TyrantArenaSuccessionService tyrantSuccession =
      new TyrantArenaSuccessionService();
  private final RoleArenaBarrier barrier = new RoleArenaBarrier();
  /**
   * Players being teleported by this class; enforcePosition ignores them so the teleport event
   * fired by our own teleport is not bounced again.
   */
  private final Set<UUID> relocating = new HashSet<>();
  /**
   * Boss identity is kept both as a UUID, for cheap event matching, and as the live entity;
   * closeFight and a successful spawn always set both together.
   */
  private UUID bossId;
  private Zombie bossEntity;
  /**
   * Player currently fighting the boss, or null while the arena is idle; only this player may be
   * targeted by the boss, damage it or stay inside.
   */
  private UUID challengerId;
  /**
   * Set only while spawnBoss is running, so onCreatureSpawn can let exactly that zombie through.
   */
  private Zombie spawningBoss;
  /**
   * Number of further run() calls to skip before another spawn attempt after a failure.
   */
  private int spawnRetrySweeps;
  private boolean spawnWarning;
  /**
   * Open role seen by the previous sweep; a difference means the vacancy changed, so the fight is
   * closed and a new vacancy is announced.
   */
  private ArenaRole previousOpenRole;
  private ArenaRole bossRole;
  /**
   * Role already reported as lacking a usable location, so the warning is sent once per role
   * rather than every sweep.
   */
  private ArenaRole warnedMissingRole;
  /**
   * Last arena location seen; if the configured location moves, the old boss and barrier are
   * closed before anything is built at the new spot.
   */
  private ArenaLocation observedLocation;
  /**
   * The first sweep removes tagged bosses in every loaded world, because bossId is null at that
   * point and none of them can be current.
   */
  private boolean reconciledLoadedBosses;

  public RoleArenaController(
      final TyrantStateManager stateManager,
      final Server server,
      final ArenaLocationStore locations,
      final PluginSettings settings) {
    // The public constructor uses the real attribute setup; the package-private one accepts a
    // replacement for that step.
    this(
        stateManager,
        server,
        locations,
        settings,
        RoleArenaController::configureBossAttributes);
  }

  RoleArenaController(
      final TyrantStateManager stateManager,
      final Server server,
      final ArenaLocationStore locations,
      final PluginSettings settings,
      final BiConsumer<Zombie, PluginSettings> configureBossAttributes) {
    this.stateManager = stateManager;
    this.server = server;
    this.locations = locations;
    this.settings = settings;
    this.configureBossAttributes = configureBossAttributes;
  }

  @Override
  public void run() {
    // Counts down first, so after spawnFailed sets 10 the next nine sweeps skip spawning and the
    // tenth tries again.
    if (spawnRetrySweeps > 0) spawnRetrySweeps--;
    // Runs before any early return, so pending barrier restores are processed even when the arena
    // is unusable this sweep.
    barrier.restorePending();
    if (!reconciledLoadedBosses) {
      server.getWorlds().forEach(loadedWorld -> removeStaleBosses(loadedWorld.getEntities()));
      reconciledLoadedBosses = true;
    }
    final var openRole = RoleArenaPolicy.openRole(stateManager.game());
    final var configured = locations.location();
    if (configured.isEmpty()) {
      // With no location there is nowhere to fight, so any boss is removed. Clearing
      // previousOpenRole means a vacancy is announced again once a location is configured.
      closeFight();
      observedLocation = null;
      warnIfOpenWithoutLocation(openRole);
      previousOpenRole = null;
      return;
    }
    final var arena = configured.orElseThrow();
    // A moved arena invalidates the boss and barrier at the old position.
    if (observedLocation != null && !observedLocation.equals(arena)) closeFight();
    observedLocation = arena;
    final var world = server.getWorld(arena.worldName());
    if (world == null) {
      closeFight();
      warnIfOpenWithoutLocation(openRole);
      previousOpenRole = null;
      return;
    }
    // The world exists, so a later loss of the location or world may warn again.
    warnedMissingRole = null;
    final var role = openRole.orElse(null);
    if (role != previousOpenRole) {
      closeFight();
      if (role != null) announceVacancy(arena, role);
    }
    previousOpenRole = role;
    // Drawn every sweep, even with no open role; boundaryColor then gives null and the ring uses
    // END_ROD particles instead of coloured dust.
    drawBoundary(world, arena, role);
    // Block coordinate to chunk coordinate: for example, x = -0.5 floors to -1 and -1 >> 4 is
    // chunk -1, which is why floor is used rather than a cast.
    final var chunkX = (int) Math.floor(arena.x()) >> 4;
    final var chunkZ = (int) Math.floor(arena.z()) >> 4;
    // Spawning or relocating into a chunk whose entities are not loaded is avoided; the fight is
    // closed and retried on a later sweep.
    if (!world.isChunkLoaded(chunkX, chunkZ) || !world.getChunkAt(chunkX, chunkZ).isEntitiesLoaded()) {
      closeFight();
      return;
    }
    removeOtherMobs(world, arena);
    // The boss exists only while a role is open and some living player is within the radius plus
    // eight blocks of the centre.
    if (role == null || !hasNearbyPlayer(world, arena)) {
      closeFight();
      return;
    }
    var boss = boss(world);
    // A boss left over from a different role is replaced. During the retry cooldown no boss is
    // spawned and the sweep stops here.
    if (boss == null || bossRole != role) {
      closeFight();
      if (spawnRetrySweeps > 0) return;
      boss = spawnBoss(world, arena, role);
    }
    if (boss == null) return;
    boss.setFireTicks(0);
    // Keeps the boss inside the arena if it was pushed out.
    if (!contains(arena, boss.getLocation())) boss.teleport(toBukkit(world, arena));
    final var challenger = challengerId == null ? null : server.getPlayer(challengerId);
    // The challenger keeps the fight only while online, alive, inside the arena, within range of
    // the centre and still eligible for this role; otherwise the fight is reset but the boss
    // stays.
    if (challenger != null
        && challenger.isOnline()
        && !challenger.isDead()
        && withinBossRange(arena, challenger.getLocation())
        && contains(arena, challenger.getLocation())
        && RoleArenaPolicy.isEligible(stateManager.game(), role, playerState(challenger))) {
      ArenaBossState.engage(boss, challenger);
    } else if (challengerId != null) {
      resetFight();
    } else {
      ArenaBossState.idle(boss, toBukkit(world, arena), settings.arenaBossHealth());
    }
    // from is null here, so any bounce uses the nearest standing spot outside instead of a
    // previous position; this catches players who entered without a move event.
    for (final var player : world.getPlayers()) enforcePosition(player, null, player.getLocation());
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onMove(final PlayerMoveEvent event) {
    // Only moves that change world, x or z are checked, so turning the head or moving straight up
    // or down inside the arena is never cancelled here.
    if (event.getTo() != null
        && movedHorizontally(event.getFrom(), event.getTo())
        && enforcePosition(event.getPlayer(), event.getFrom(), event.getTo())) {
      event.setCancelled(true);
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onTeleport(final PlayerTeleportEvent event) {
    if (event.getTo() != null && enforcePosition(event.getPlayer(), event.getFrom(), event.getTo())) {
      event.setCancelled(true);
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST)
  public void onRespawn(final PlayerRespawnEvent event) {
    // Respawn points inside the arena are moved outside whether or not a fight is running.
    final var configured = locations.location();
    if (configured.isPresent() && contains(configured.orElseThrow(), event.getRespawnLocation())) {
      event.setRespawnLocation(outside(configured.orElseThrow(), event.getRespawnLocation()));
    }
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onPlayerDeath(final PlayerDeathEvent event) {
    // The challenger dying ends the attempt but leaves the boss in place for the next challenger.
    if (event.getEntity().getUniqueId().equals(challengerId)) resetFight();
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onQuit(final PlayerQuitEvent event) {
    if (event.getPlayer().getUniqueId().equals(challengerId)) resetFight();
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onJoin(final PlayerJoinEvent event) {
    final var role = RoleArenaPolicy.openRole(stateManager.game());
    if (role.isEmpty()) return;
    final var state = playerState(event.getPlayer());
    // Tells a joining player about the vacancy only if a location is configured and they are
    // eligible for the open role.
    locations
        .location()
        .filter(location -> RoleArenaPolicy.isEligible(stateManager.game(), role.orElseThrow(), state))
        .ifPresent(location -> event.getPlayer().sendMessage(vacancyMessage(location, role.orElseThrow())));
  }

  @EventHandler(priority = EventPriority.MONITOR, ignoreCancelled = true)
  public void onChunkUnload(final ChunkUnloadEvent event) {
    // Block coordinate shifted by four gives the chunk coordinate, matching the unloading chunk's
    // x and z.
    final var bossChunk =
        bossEntity != null
            && bossEntity.getWorld() == event.getWorld()
            && bossEntity.getLocation().getBlockX() >> 4 == event.getChunk().getX()
            && bossEntity.getLocation().getBlockZ() >> 4 == event.getChunk().getZ();
    // Losing either the boss's chunk or a chunk holding barrier blocks closes the whole fight.
    if (bossChunk || barrier.occupies(event.getChunk())) closeFight();
  }

  @EventHandler
  public void onEntitiesLoad(final EntitiesLoadEvent event) {
    removeStaleBosses(event.getEntities());
  }

  @EventHandler
  public void onEntitiesUnload(final EntitiesUnloadEvent event) {
    removeStaleBosses(event.getEntities());
    // removeStaleBosses spares the current boss, so the unload of the tracked boss is handled
    // separately by closing the fight.
    if (event.getEntities().stream().anyMatch(entity -> entity.getUniqueId().equals(bossId))) {
      closeFight();
    }
  }

  /**
   * Removes every tagged entity except the tracked boss; persistence is turned off first so a
   * removed boss is not saved back with the chunk.
   */
  private void removeStaleBosses(final Iterable<Entity> entities) {
    for (final var entity : entities) {
      if (entity.getScoreboardTags().contains(BOSS_TAG) && !entity.getUniqueId().equals(bossId)) {
        entity.setPersistent(false);
        entity.remove();
      }
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onCreatureSpawn(final CreatureSpawnEvent event) {
    final var configured = locations.location();
    // Every spawn inside the arena is cancelled except the boss that spawnBoss is creating.
    if (event.getEntity() != spawningBoss
        && configured.isPresent()
        && contains(configured.orElseThrow(), event.getLocation())) {
      event.setCancelled(true);
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onBlockPlace(final BlockPlaceEvent event) {
    // Block placing and breaking defer to ArenaBuildProtection, which is told whether the barrier
    // is up.
    if (protects(event.getBlock().getLocation())) {
      event.setCancelled(true);
      event.getPlayer().sendMessage(ChatColor.RED + "Blocks cannot be changed during an arena fight.");
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onBlockBreak(final BlockBreakEvent event) {
    if (protects(event.getBlock().getLocation())) {
      event.setCancelled(true);
      event.getPlayer().sendMessage(ChatColor.RED + "Blocks cannot be changed during an arena fight.");
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onCombust(final EntityCombustEvent event) {
    // The boss is never set on fire, so daylight or fire cannot damage it; run also clears fire
    // ticks each sweep.
    if (event.getEntity().getUniqueId().equals(bossId)) event.setCancelled(true);
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onTarget(final EntityTargetLivingEntityEvent event) {
    if (!event.getEntity().getUniqueId().equals(bossId)) return;
    final var target = event.getTarget();
    // A null target, meaning the boss drops its target, is allowed; any real target other than the
    // challenger is refused.
    if (target != null && (challengerId == null || !target.getUniqueId().equals(challengerId))) {
      event.setCancelled(true);
    }
  }

  @EventHandler(priority = EventPriority.HIGHEST, ignoreCancelled = true)
  public void onDamage(final EntityDamageByEntityEvent event) {
    if (!event.getEntity().getUniqueId().equals(bossId)) return;
    final var attacker = attackingPlayer(event.getDamager());
    // Only the challenger's own hits or their projectiles count; damage from anyone else, or while
    // nobody is challenging, is cancelled.
    if (attacker == null || challengerId == null || !attacker.getUniqueId().equals(challengerId)) {
      event.setCancelled(true);
    }
  }

  @EventHandler(priority = EventPriority.MONITOR)
  public void onBossDeath(final EntityDeathEvent event) {
    if (!event.getEntity().getUniqueId().equals(bossId)) return;
    // Boss fields are cleared before the checks and restored only on the failure path, so a
    // successful claim leaves no boss recorded while assignRole runs.
    final var defeatedBoss = bossId;
    final var defeatedEntity = bossEntity;
    final var defeatedRole = bossRole;
    bossId = null;
    bossEntity = null;
    bossRole = null;
    final var killer = event.getEntity().getKiller();
    // The kill counts only if the recorded challenger landed it and is still eligible for the role
    // the boss stood for.
    if (killer == null
        || challengerId == null
        || defeatedRole == null
        || !killer.getUniqueId().equals(challengerId)
        || !RoleArenaPolicy.isEligible(stateManager.game(), defeatedRole, playerState(killer))) {
      // Restored so resetFight looks up the recorded entity; because it is dead, resetFight then
      // clears bossId and the next sweep closes and respawns.
      bossId = defeatedBoss;
      bossEntity = defeatedEntity;
      bossRole = defeatedRole;
      resetFight();
      return;
    }
    assignRole(challengerId, defeatedRole);
  }

  public void close() {
    closeFight();
  }

  /**
   * Returns true when the move or teleport should be cancelled because the player was bounced. The
   * challenger, players outside, players being relocated and eligible players approaching before a
   * boss exists all pass.
   */
  private boolean enforcePosition(
      final Player player, final Location from, final Location to) {
    final var configured = locations.location();
    if (configured.isEmpty() || !player.isOnline() || player.isDead() || relocating.contains(player.getUniqueId())) {
      return false;
    }
    final var arena = configured.orElseThrow();
    final var inside = contains(arena, to);
    if (player.getUniqueId().equals(challengerId)) {
      // Stepping out of the arena or out of boss range ends the challenger's attempt; the move
      // itself is allowed.
      if (!inside || !withinBossRange(arena, to)) resetFight();
      return false;
    }
    if (!inside) return false;
    final var state = playerState(player);
    // With no boss yet, an eligible player near the centre may walk in; the next sweep spawns the
    // boss.
    if (bossId == null && withinBossRange(arena, to)) {
      final var openRole = RoleArenaPolicy.openRole(stateManager.game());
      if (openRole.isPresent()
          && RoleArenaPolicy.isEligible(stateManager.game(), openRole.orElseThrow(), state)) {
        return false;
      }
    }
    final var role = bossRole;
    // The first eligible player to reach an idle boss becomes the challenger. If there is no live
    // boss or the barrier cannot be built, the move is still allowed but no fight starts.
    if (challengerId == null
        && bossId != null
        && role != null
        && withinBossRange(arena, to)
        && RoleArenaPolicy.isEligible(stateManager.game(), role, state)) {
      final var world = server.getWorld(arena.worldName());
      final var boss = world == null ? null : boss(world);
      if (boss == null
          || !barrier.build(
              world, arena, settings.arenaRadiusBlocks(), settings.arenaBarrierHeightBlocks())) {
        return false;
      }
      challengerId = player.getUniqueId();
      // The boss is restored to full health and recentred so each challenger starts against a
      // fresh boss.
      boss.setHealth(settings.arenaBossHealth());
      boss.teleport(toBukkit(world, arena));
      ArenaBossState.engage(boss, player);
      player.sendMessage(ChatColor.GOLD + "Defeat the arena boss to become " + readable(role) + "!");
      return false;
    }
    bounce(player, from, to, arena);
    return true;
  }

  private void bounce(
      final Player player,
      final Location from,
      final Location attempted,
      final ArenaLocation arena) {
    // Goes back to the previous position when that was outside, otherwise to the nearest standing
    // spot outside the attempted point.
    final var destination =
        from != null && !contains(arena, from) ? from.clone() : outside(arena, attempted);
    // The teleport fires another PlayerTeleportEvent; marking the player first makes
    // enforcePosition let it through, and finally clears the mark even if the teleport throws.
    relocating.add(player.getUniqueId());
    try {
      player.teleport(destination, PlayerTeleportEvent.TeleportCause.PLUGIN);
    } finally {
      relocating.remove(player.getUniqueId());
    }
    player.sendMessage(ChatColor.RED + "Only the active challenger may enter the arena.");
  }

  /**
   * Ends the attempt but keeps the boss: clears the challenger and barrier, then idles a living
   * boss at the centre with configured health, or forgets bossId if it is gone or dead.
   */
  private void resetFight() {
    challengerId = null;
    barrier.clear();
    final var configured = locations.location();
    if (configured.isEmpty()) return;
    final var world = server.getWorld(configured.orElseThrow().worldName());
    final var boss = world == null ? null : boss(world);
    if (boss == null || boss.isDead()) {
      bossId = null;
      return;
    }
    ArenaBossState.idle(boss, toBukkit(world, configured.orElseThrow()), settings.arenaBossHealth());
  }

  /**
   * Ends everything: clears challenger and barrier and removes the boss with a burst of portal
   * particles. Fields are cleared before remove so events fired by the removal see no boss.
   */
  private void closeFight() {
    challengerId = null;
    barrier.clear();
    final var retiring = bossEntity;
    bossEntity = null;
    bossId = null;
    bossRole = null;
    if (retiring != null) {
      bossParticles(retiring.getLocation());
      retiring.remove();
    }
  }

  private Zombie spawnBoss(
      final World world, final ArenaLocation arena, final ArenaRole role) {
    try {
      // The spawn consumer runs before the zombie is added to the world, so spawningBoss is
      // already set when the spawn event fires and onCreatureSpawn lets it through.
      final var boss =
          world.spawn(
              toBukkit(world, arena),
              Zombie.class,
              zombie -> {
                spawningBoss = zombie;
                zombie.setPersistent(false);
                zombie.addScoreboardTag(BOSS_TAG);
                zombie.setAdult();
                zombie.setCustomName(
                    role == ArenaRole.TYRANT
                        ? ChatColor.RED + "Tyrant's Trial"
                        : ChatColor.BLUE + "Vigilante's Trial");
                zombie.setCustomNameVisible(true);
                zombie.setRemoveWhenFarAway(false);
                zombie.setCanPickupItems(false);
                // AI is off; ArenaBossState.engage and idle decide how the boss behaves.
                zombie.setAI(false);
                configureBossAttributes.accept(zombie, settings);
                zombie.setHealth(settings.arenaBossHealth());
              });
      // Also covers the case where the consumer was not reached.
      spawningBoss = boss;
      boss.setPersistent(false);
      // An entity that is invalid or dead after spawning, for example because another listener
      // cancelled the spawn, counts as a failure and triggers the retry delay.
      if (!boss.isValid() || boss.isDead()) {
        boss.remove();
        spawnFailed();
        return null;
      }
      spawnWarning = false;
      bossEntity = boss;
      bossId = boss.getUniqueId();
      bossRole = role;
      bossParticles(boss.getLocation());
      return boss;
    } catch (final RuntimeException exception) {
      bossEntity = null;
      bossId = null;
      bossRole = null;
      // A zombie created before the exception is removed so it does not linger untracked.
      if (spawningBoss != null) spawningBoss.remove();
      spawnFailed();
      return null;
    } finally {
      // Always cleared, so later spawns inside the arena are cancelled again.
      spawningBoss = null;
    }
  }

  private void spawnFailed() {
    // Blocks spawning for ten sweeps and logs the warning once until a spawn succeeds.
    spawnRetrySweeps = 10;
    if (!spawnWarning) {
      server.getLogger().warning("Tyrant arena boss spawn failed or was cancelled; retrying in five seconds.");
      spawnWarning = true;
    }
  }

  /**
   * Returns the tracked boss only when it is in the given world and still valid and alive,
   * otherwise null.
   */
  private Zombie boss(final World world) {
    return bossEntity != null
            && bossEntity.getWorld().equals(world)
            && bossEntity.isValid()
            && !bossEntity.isDead()
        ? bossEntity
        : null;
  }

  /**
   * Claims the role through the matching succession service from a snapshot of the state; if the
   * claim throws IllegalStateException the fight is only reset and no state changes.
   */
  void assignRole(final UUID playerId, final ArenaRole role) {
    final LifecycleState assigned;
    try {
      assigned =
          role == ArenaRole.TYRANT
              ? tyrantSuccession.claim(stateManager.snapshot(), playerId)
              : vigilanteSuccession.claim(stateManager.snapshot(), playerId);
    } catch (final IllegalStateException exception) {
      resetFight();
      return;
    }
    // The new state is stored and saved before messages are sent and before the winner is moved.
    stateManager.replaceState(assigned);
    stateManager.saveIfDirty();
    challengerId = null;
    barrier.clear();
    // The winner may be offline, giving null; moveWinnerOutside then does nothing and the
    // broadcast falls back to the UUID.
    final var winner = server.getPlayer(playerId);
    moveWinnerOutside(winner);
    // Vigilante winners are told privately; a Tyrant win is announced to every online player.
    if (role == ArenaRole.VIGILANTE) {
      if (winner != null) {
        winner.sendMessage(ChatColor.YELLOW + "You defeated the arena boss and became the Vigilante!");
      }
      return;
    }
    final var name = Optional.ofNullable(winner)
        .map(Player::getName)
        .orElse(playerId.toString());
    final var message = ChatColor.YELLOW + name + " defeated the arena boss and is the " + readable(role) + "!";
    server.getOnlinePlayers().forEach(player -> player.sendMessage(message));
  }

  private void moveWinnerOutside(final Player winner) {
    final var configured = locations.location();
    if (winner == null || configured.isEmpty()) return;
    final var arena = configured.orElseThrow();
    final var winnerLocation = winner.getLocation();
    if (!contains(arena, winnerLocation)) return;
    // Marked as relocating so the winner's own teleport is not bounced with a 'challenger only'
    // message.
    relocating.add(winner.getUniqueId());
    try {
      winner.teleport(outside(arena, winnerLocation), PlayerTeleportEvent.TeleportCause.PLUGIN);
    } finally {
      relocating.remove(winner.getUniqueId());
    }
  }

  /**
   * Only players eligible for the role are told about the vacancy.
   */
  private void announceVacancy(final ArenaLocation arena, final ArenaRole role) {
    final var message = vacancyMessage(arena, role);
    for (final var player : server.getOnlinePlayers()) {
      final var state = playerState(player);
      if (RoleArenaPolicy.isEligible(stateManager.game(), role, state)) {
        player.sendMessage(message);
      }
    }
  }

  /**
   * Clears the memory when no role is open, so a later vacancy warns again even for the same role.
   */
  private void warnIfOpenWithoutLocation(final Optional<ArenaRole> openRole) {
    if (openRole.isEmpty()) {
      warnedMissingRole = null;
      return;
    }
    final var role = openRole.orElseThrow();
    if (role == warnedMissingRole) return;
    warnedMissingRole = role;
    server.getConsoleSender().sendMessage(
        ChatColor.RED + "The " + readable(role) + " role is vacant, but no valid arena location is configured. Use /tyrantadmin arena set.");
    for (final var player : server.getOnlinePlayers()) {
      // Admins in game get a short notice, while the console gets the full instruction.
      if (player.hasPermission("spigottyrant.admin")) {
        player.sendMessage(ChatColor.RED + "The shared role arena location is not configured.");
      }
    }
  }

  private String vacancyMessage(final ArenaLocation arena, final ArenaRole role) {
    return ChatColor.YELLOW + "The " + readable(role)
        + " position is open! Challenge the boss in " + arena.display() + ".";
  }

  /**
   * Removes every mob whose position lies inside the arena except the boss; the search box is
   * radius wide and as tall as the world's maximum height, and contains then filters to the exact
   * shape.
   */
  private void removeOtherMobs(final World world, final ArenaLocation arena) {
    final var center = toBukkit(world, arena);
    final var radius = settings.arenaRadiusBlocks();
    for (final var entity :
        world.getNearbyEntities(center, radius, world.getMaxHeight(), radius)) {
      if (entity instanceof Mob
          && !entity.getUniqueId().equals(bossId)
          && contains(arena, entity.getLocation())) {
        entity.remove();
      }
    }
  }

  private void drawBoundary(final World world, final ArenaLocation arena, final ArenaRole role) {
    final var radius = settings.arenaRadiusBlocks();
    final var color = boundaryColor(role);
    final var dust = color == null ? null : new Particle.DustOptions(color, 1.25F);
    final var heightOffsets =
        boundaryHeightOffsets(barrier.active(), settings.arenaBarrierHeightBlocks());
    for (final var heightOffset : heightOffsets) {
      // Forty-eight points per ring, so each step is 360 / 48 = 7.5 degrees around the circle at
      // the configured radius.
      for (var index = 0; index < 48; index++) {
        final var angle = (2.0D * Math.PI * index) / 48.0D;
        final var point =
            new Location(
                world,
                arena.x() + Math.cos(angle) * radius,
                arena.y() + heightOffset,
                arena.z() + Math.sin(angle) * radius);
        if (dust == null) {
          world.spawnParticle(Particle.END_ROD, point, 1, 0.0D, 0.0D, 0.0D, 0.0D);
        } else {
          world.spawnParticle(Particle.DUST, point, 1, 0.0D, 0.0D, 0.0D, 0.0D, dust);
        }
      }
    }
  }

  /**
   * Skipped when the chunk is not loaded, so no particles are sent to unloaded chunks; sixty
   * portal particles appear one block above the position.
   */
  private void bossParticles(final Location location) {
    final var world = location.getWorld();
    if (world != null && world.isChunkLoaded(location.getBlockX() >> 4, location.getBlockZ() >> 4)) {
      world.spawnParticle(
          Particle.PORTAL, location.clone().add(0.0D, 1.0D, 0.0D), 60, 0.6D, 1.0D, 0.6D, 0.05D);
    }
  }

  private boolean hasNearbyPlayer(final World world, final ArenaLocation arena) {
    return world.getPlayers().stream()
        .anyMatch(
            player ->
                player.isOnline()
                    && !player.isDead()
                    && withinBossRange(arena, player.getLocation()));
  }

  private boolean withinBossRange(final ArenaLocation arena, final Location location) {
    final var world = location.getWorld();
    // Boss range reaches eight blocks past the arena radius: with radius 12 the limit is 20,
    // compared as 400 against the squared distance.
    final var range = settings.arenaRadiusBlocks() + 8.0D;
    // The world name check comes first because distanceSquared throws for locations in different
    // worlds.
    return world != null
        && world.getName().equals(arena.worldName())
        && location.distanceSquared(toBukkit(world, arena)) <= range * range;
  }

  private boolean protects(final Location location) {
    final var configured = locations.location();
    final var world = location.getWorld();
    return configured.isPresent()
        && world != null
        && ArenaBuildProtection.isProtected(
            barrier.active(),
            configured.orElseThrow(),
            settings.arenaRadiusBlocks(),
            world.getName(),
            location.getX(),
            location.getY(),
            location.getZ());
  }

  private boolean contains(final ArenaLocation arena, final Location location) {
    final var world = location.getWorld();
    return world != null
        && ArenaGeometry.contains(
            arena,
            settings.arenaRadiusBlocks(),
            world.getName(),
            location.getX(),
            location.getY(),
            location.getZ());
  }

  /**
   * Moves to the point that ArenaGeometry gives outside the arena, then looks for a safe standing
   * spot there. If the arena's world is not loaded, the attempted location is returned unchanged.
   */
  private Location outside(final ArenaLocation arena, final Location attempted) {
    final var point =
        ArenaGeometry.outside(
            arena,
            settings.arenaRadiusBlocks(),
            attempted.getX(),
            attempted.getY(),
            attempted.getZ());
    final var world = server.getWorld(arena.worldName());
    if (world == null) return attempted;
    final var x = (int) Math.floor(point.x());
    final var z = (int) Math.floor(point.z());
    final var preferredY = (int) Math.floor(point.y());
    // Tries the preferred height first, then one above and one below, and so on out to eight
    // blocks: feet and head blocks must be passable with a solid block underneath.
    for (var offset = 0; offset <= 8; offset++) {
      final var candidates =
          offset == 0 ? new int[] {preferredY} : new int[] {preferredY + offset, preferredY - offset};
      for (final var y : candidates) {
        // Skips heights at the world's lower limit or where the head block would be at or above
        // the top.
        if (y <= world.getMinHeight() || y + 1 >= world.getMaxHeight()) continue;
        if (world.getBlockAt(x, y, z).isPassable()
            && world.getBlockAt(x, y + 1, z).isPassable()
            && !world.getBlockAt(x, y - 1, z).isPassable()) {
          return new Location(world, x + 0.5D, y, z + 0.5D, attempted.getYaw(), attempted.getPitch());
        }
      }
    }
    // With no standing spot found, uses one above the highest block, kept between minHeight + 1
    // and maxHeight - 2.
    final var surfaceY =
        Math.min(world.getMaxHeight() - 2, Math.max(world.getMinHeight() + 1, world.getHighestBlockYAt(x, z) + 1));
    return new Location(world, x + 0.5D, surfaceY, z + 0.5D, attempted.getYaw(), attempted.getPitch());
  }

  /**
   * Uses the stored player state if there is one, otherwise asks stateManager.player for one by
   * UUID and name.
   */
  private PlayerState playerState(final Player player) {
    final var existing = stateManager.players().get(player.getUniqueId());
    return existing == null
        ? stateManager.player(player.getUniqueId(), player.getName())
        : existing;
  }

  private static Location toBukkit(final World world, final ArenaLocation arena) {
    return new Location(world, arena.x(), arena.y(), arena.z(), arena.yaw(), arena.pitch());
  }

  /**
   * Direct hits by a player or projectiles shot by a player count; other shooters such as mobs or
   * dispensers give null.
   */
  private static Player attackingPlayer(final Entity damager) {
    if (damager instanceof Player player) return player;
    if (damager instanceof Projectile projectile
        && projectile.getShooter() instanceof Player shooter) {
      return shooter;
    }
    return null;
  }

  private static void configureBossAttributes(
      final Zombie zombie, final PluginSettings settings) {
    setAttribute(zombie, Attribute.MAX_HEALTH, settings.arenaBossHealth());
    setAttribute(zombie, Attribute.ATTACK_DAMAGE, settings.arenaBossDamage());
    setAttribute(zombie, Attribute.ARMOR, settings.arenaBossArmor());
  }

  /**
   * Attributes the zombie does not have are skipped instead of failing.
   */
  private static void setAttribute(
      final Zombie zombie, final Attribute attribute, final double value) {
    if (zombie.getAttribute(attribute) != null) {
      zombie.getAttribute(attribute).setBaseValue(value);
    }
  }

  /**
   * With no fight there is one ring one block up. During a fight rings are stacked every three
   * blocks: wall height 8 gives (8 - 2) / 3 + 1 = 3 rings at offsets 1, 4 and 7, and heights 0 to
   * 4 give only the ring at 1.
   */
  static int[] boundaryHeightOffsets(final boolean fightActive, final int wallHeight) {
    if (!fightActive) return new int[] {1};
    final var count = ((wallHeight - 2) / 3) + 1;
    final var offsets = new int[count];
    for (var index = 0; index < count; index++) {
      offsets[index] = 1 + (index * 3);
    }
    return offsets;
  }

  /**
   * Null means no open role, which drawBoundary shows with END_ROD particles rather than coloured
   * dust.
   */
  static Color boundaryColor(final ArenaRole role) {
    if (role == null) return null;
    return role == ArenaRole.TYRANT ? Color.RED : Color.BLUE;
  }

  /**
   * Any role other than TYRANT reads as Vigilante.
   */
  private static String readable(final ArenaRole role) {
    return role == ArenaRole.TYRANT ? "Tyrant" : "Vigilante";
  }

  /**
   * Worlds are compared by reference, which also counts as a horizontal move, so cross-world moves
   * are always checked.
   */
  private static boolean movedHorizontally(final Location from, final Location to) {
    return from.getWorld() != to.getWorld()
        || from.getX() != to.getX()
        || from.getZ() != to.getZ();
  }
}
