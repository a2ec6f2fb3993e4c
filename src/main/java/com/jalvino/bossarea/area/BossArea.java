/*
 * Runs one configurable combat zone: a box between two block corners in one world, with a mob
 * pool, ordered boss phases, command functions, doors, messages and a small state machine. An
 * outside caller drives it by calling tick once per game tick. The area goes from IDLE to
 * GRACE_PERIOD when players enter, then to ACTIVE when the countdown ends (doors close and spawns
 * begin), then to COOLDOWN on victory or defeat, and back to IDLE when that timer runs out.
 * Entities spawned here are tracked by UUID; entities created by functions count only if they
 * carry this area's tags. toNbt and fromNbt keep the configuration, completion records and a
 * running cooldown.
 */
package com.jalvino.bossarea.area;

import com.jalvino.bossarea.BossAreaMod;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2522;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5321;
import net.minecraft.class_5575;
import net.minecraft.class_5819;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

public class BossArea {

    /**
     * Number of tick() calls spent in GRACE_PERIOD before combat starts, unless replaced by
     * setGraceTicks or loaded from NBT.
     */
    public static final int DEFAULT_GRACE_TICKS = 60;
    /**
     * Number of tick() calls spent in COOLDOWN after a combat ends before the area can trigger
     * again.
     */
    public static final int DEFAULT_COOLDOWN_TICKS = 6000;

    // --- Identité & géométrie ---
    private final String name;
    /**
     * Compared with the world's key string in tick, so the area only acts in the world whose key
     * matches this value exactly.
     */
    private String worldKey;
    /**
     * Two opposite block corners in any order; getBoundingBox sorts them per axis, so neither has
     * to be the minimum.
     */
    private class_2338 corner1, corner2;

    // --- Spawns MOB ---
    private final List<MobSpawnEntry> mobs = new ArrayList<>();

    // --- Spawns BOSS : liste ordonnée mixte (MobSpawnEntry + FuncEntry dans funcs) ---
    private final List<MobSpawnEntry> bosses = new ArrayList<>();

    /**
     * Decides only when the first boss phase spawns; every later phase waits for the current phase
     * to die in both modes.
     */
    public enum BossTiming {
        WITH_MOBS,   // boss apparaît dès le combat, en même temps que les mobs normaux
        AFTER_CLEAR  // mobs doivent être morts, puis boss spawne
    }
    /**
     * WITH_MOBS is also kept by fromNbt when the saved timing name is missing or matches no
     * constant.
     */
    private BossTiming bossTiming = BossTiming.WITH_MOBS;

    // --- Spawns fonctions génériques (rôle configurable MOB ou BOSS) ---
    private final List<FuncEntry> funcs = new ArrayList<>();

    // --- Portes ---
    private final List<Door> doors = new ArrayList<>();

    // --- Paramètres ---
    private int graceTicks = DEFAULT_GRACE_TICKS;
    private int cooldownTicks = DEFAULT_COOLDOWN_TICKS;
    /**
     * When false, tick returns at once, so grace and cooldown timers freeze rather than run down
     * while the area is disabled.
     */
    private boolean enabled = true;
    private boolean repeatable = false; // true = les joueurs ayant déjà terminé la zone peuvent relancer le combat

    /**
     * Block position; doVictoryTp aims at its block centre. When null, no teleport happens after a
     * victory.
     */
    private class_2338 victoryTp; // position de téléportation après victoire
    /**
     * Null means the teleport stays in the world the area is ticking in.
     */
    private String victoryTpWorld = null;
    /**
     * Filled with every engaged player on victory; when repeatable is false, a group in which all
     * present players are listed here does not trigger the area.
     */
    private final Set<UUID> completedPlayers = new HashSet<>();
    /**
     * Holds an entry for every event from construction on, so toNbt writes all events and
     * broadcastEvent always has a message to resolve.
     */
    private final Map<AreaMessage.Event, AreaMessage> messages = new EnumMap<>(AreaMessage.Event.class);

    // --- État runtime ---
    private AreaState state = AreaState.IDLE;
    /**
     * Counts down in GRACE_PERIOD and COOLDOWN; it is left unused in IDLE and ACTIVE.
     */
    private int stateTimer = 0;
    /**
     * Rewritten on every grace tick to the players then inside, and left unchanged during ACTIVE.
     * Players who arrive after combat starts therefore do not count for defeat, completion or the
     * victory teleport.
     */
    private final Set<UUID> engagedPlayers = new HashSet<>();
    /**
     * UUIDs of pool mobs spawned by startCombat; tickActive drops entries whose entity can no
     * longer be found in the world.
     */
    private final List<UUID> spawnedMobs = new ArrayList<>();

    /**
     * Number of boss phases already spawned, which is also the index of the next phase in
     * buildBossSequence's list.
     */
    private int currentBossIndex = 0;
    /**
     * UUIDs of every entity of the current MobSpawnEntry phase; empty while the current phase is a
     * function phase.
     */
    private final List<UUID> currentBossUUIDs = new ArrayList<>();

    /**
     * Engaged players who died since the last startCombat; checkAllDead skips them when looking
     * for a survivor.
     */
    private final Set<UUID> deadPlayers       = new HashSet<>();
    private boolean         mobFuncsSpawned   = false; // vrai si les funcs mob ont été appelées au startCombat
    private boolean         bossFuncsSpawned  = false; // vrai si la fonction boss-fonction de la phase courante a été appelée

    /**
     * Corners are stored as given. Configuration lists start empty, and every message event gets a
     * default AreaMessage.
     */
    public BossArea(String name, String worldKey, class_2338 corner1, class_2338 corner2) {
        this.name = name;
        this.worldKey = worldKey;
        this.corner1 = corner1;
        this.corner2 = corner2;
        initDefaultMessages();
    }

    private void initDefaultMessages() {
        for (AreaMessage.Event e : AreaMessage.Event.values()) {
            messages.put(e, new AreaMessage());
        }
    }

    // ===== Géométrie =====

    public String     getName()     { return name; }
    public String     getWorldKey() { return worldKey; }
    public class_2338 getCorner1()  { return corner1; }
    public class_2338 getCorner2()  { return corner2; }

    /**
     * Changes only geometry and world. If called mid-combat, later box checks, spawn positions and
     * presence tests use the new region.
     */
    public void setRegion(String worldKey, class_2338 c1, class_2338 c2) {
        this.worldKey = worldKey;
        this.corner1 = c1;
        this.corner2 = c2;
    }

    // ===== Spawns =====

    public List<MobSpawnEntry> getMobs() { return mobs; }

    /**
     * Live list in storage order; spawn order comes from each entry's getOrder through
     * buildBossSequence, not from this order.
     */
    public List<MobSpawnEntry> getBosses() { return bosses; }

    /**
     * Returns the first stored boss, which need not be the one with the lowest order; null when
     * there are none.
     */
    public MobSpawnEntry getBoss() { return bosses.isEmpty() ? null : bosses.get(0); }

    /** Remplace tous les boss par cet entry (ou efface si null). */
    public void setBoss(MobSpawnEntry boss) {
        // Clearing first makes this a full replacement, so after the call the area has at most one
        // MobSpawnEntry boss.
        bosses.clear();
        if (boss != null) bosses.add(boss);
    }

    public void clearBoss() { bosses.clear(); }

    public BossTiming getBossTiming() { return bossTiming; }

    public void setBossTiming(BossTiming t) { this.bossTiming = t; }

    public List<FuncEntry> getFuncs() { return funcs; }

    public void addFunc(FuncEntry entry) { funcs.add(entry); }

    /**
     * Exact, case-sensitive match; removes every entry with that function and returns true if at
     * least one was removed.
     */
    public boolean removeFunc(String function) {
        return funcs.removeIf(f -> f.getFunction().equals(function));
    }

    // ===== Portes =====

    public List<Door> getDoors() { return doors; }

    /**
     * Case-insensitive; returns the first door whose name matches, or null if none does.
     */
    public Door getDoor(String doorName) {
        for (Door d : doors) {
            if (d.getName().equalsIgnoreCase(doorName)) return d;
        }
        return null;
    }

    // ===== Paramètres =====

    public int     getGraceTicks()    { return graceTicks; }
    /**
     * No range check: a value of zero or below starts combat on the first grace tick, because
     * tickGrace starts combat once the decremented timer is at or below zero.
     */
    public void    setGraceTicks(int t)    { this.graceTicks = t; }
    public int     getCooldownTicks() { return cooldownTicks; }
    public void    setCooldownTicks(int t) { this.cooldownTicks = t; }
    public boolean isEnabled()        { return enabled; }
    public void    setEnabled(boolean v)   { this.enabled = v; }
    public boolean isRepeatable()           { return repeatable; }
    public void    setRepeatable(boolean v) { this.repeatable = v; }

    public class_2338 getVictoryTp()      { return victoryTp; }
    public String     getVictoryTpWorld() { return victoryTpWorld; }

    public void setVictoryTp(class_2338 p) { this.victoryTp = p; this.victoryTpWorld = null; }
    public void setVictoryTp(class_2338 p, String world) { this.victoryTp = p; this.victoryTpWorld = world; }
    public void clearVictoryTp() { this.victoryTp = null; this.victoryTpWorld = null; }

    // ===== Completion =====

    public Set<UUID> getCompletedPlayers() { return completedPlayers; }

    public boolean hasCompleted(UUID uuid) { return completedPlayers.contains(uuid); }

    /**
     * Lets a caller grant or withdraw completion by hand; withdrawing lets that player trigger a
     * non-repeatable area again.
     */
    public void setCompleted(UUID uuid, boolean v) {
        if (v) completedPlayers.add(uuid);
        else   completedPlayers.remove(uuid);
    }

    // ===== Messages =====

    public AreaMessage getMessage(AreaMessage.Event event) {
        // computeIfAbsent also treats a null stored through setMessage(event, null) as absent, so
        // this stores and returns a fresh AreaMessage and never returns null.
        return messages.computeIfAbsent(event, e -> new AreaMessage());
    }

    public void setMessage(AreaMessage.Event event, AreaMessage msg) {
        messages.put(event, msg);
    }

    // ===== État =====

    public AreaState getState() { return state; }
    /**
     * Only COOLDOWN reports its timer; during grace the same field holds the grace countdown, so 0
     * is returned instead.
     */
    public int getRemainingCooldownTicks() { return state == AreaState.COOLDOWN ? stateTimer : 0; }

    /**
     * Refuses during ACTIVE. COOLDOWN goes straight back to IDLE, GRACE_PERIOD restarts its full
     * countdown, and IDLE is left as it is; every case except ACTIVE returns true.
     */
    public boolean resetTimer() {
        if (state == AreaState.ACTIVE) return false;
        if (state == AreaState.COOLDOWN) {
            state = AreaState.IDLE;
            stateTimer = 0;
        } else if (state == AreaState.GRACE_PERIOD) {
            stateTimer = graceTicks;
        }
        return true;
    }

    /**
     * Appelé quand un joueur meurt.
     * Vérifie si tous les joueurs engagés sont morts → défaite.
     */
    public void onPlayerDied(class_3222 player, class_3218 world) {
        // Deaths outside GRACE_PERIOD or ACTIVE, and deaths of players who are not engaged, are
        // ignored.
        if (state != AreaState.ACTIVE && state != AreaState.GRACE_PERIOD) return;
        if (!engagedPlayers.contains(player.method_5667())) return;

        // A death during grace is recorded, but startCombat clears deadPlayers, so it does not
        // carry into the combat; checkAllDead also returns early outside ACTIVE.
        deadPlayers.add(player.method_5667());
        checkAllDead(world);
    }

    /**
     * An engaged player keeps the fight going only if method_14602 finds them, method_5805 is true
     * and their position lies in the box. Example: two engaged players, one dead and one who
     * walked out, gives a defeat.
     */
    private void checkAllDead(class_3218 world) {
        if (state != AreaState.ACTIVE) return;
        var box = getBoundingBox();
        for (UUID uuid : engagedPlayers) {
            if (deadPlayers.contains(uuid)) continue;
            var p = world.method_8503().method_3760().method_14602(uuid);
            // Returning at the first survivor ends the scan early; reaching the end of the loop
            // means no engaged player qualified.
            if (p != null && p.method_5805() && box.method_1008(p.method_23317(), p.method_23318(), p.method_23321())) {
                return; // au moins un joueur en vie toujours dans la zone
            }
        }
        // Tous les joueurs engagés sont morts ou ont quitté la zone → défaite
        endCombat(world, false);
    }

    // Tag basé sur le nom de la zone
    public String getFunctionMobTag() {
        // Lowercases the name and turns each character outside a-z, 0-9 and underscore into an
        // underscore. For example, "Crypt Boss!" gives "bossarea_crypt_boss_". Names that differ
        // only in such characters share one tag.
        return "bossarea_" + name.toLowerCase().replaceAll("[^a-z0-9_]", "_");
    }

    /**
     * Same sanitising as the mob tag with a different prefix, so function mobs of the boss phases
     * are counted and discarded apart from pool-function mobs.
     */
    public String getFunctionBossTag() {
        return "bossarea_boss_" + name.toLowerCase().replaceAll("[^a-z0-9_]", "_");
    }

    // ===== Tick =====

    /**
     * @return true si l'état de la zone a changé pendant ce tick
     */
    public boolean tick(class_3218 world) {
        // Disabled areas and areas in other worlds report no change, so a caller can tick every
        // area with each world.
        if (!enabled) return false;
        // Ignore si le monde courant ne correspond pas à worldKey
        if (!world.method_27983().method_29177().toString().equals(worldKey)) return false;

        // The state is captured before dispatch, so the return value reports any transition,
        // including those made by startCombat or endCombat.
        AreaState before = state;
        switch (state) {
            case IDLE          -> tickIdle(world);
            case GRACE_PERIOD  -> tickGrace(world);
            case ACTIVE        -> tickActive(world);
            case COOLDOWN      -> tickCooldown(world);
        }
        return state != before;
    }

    /**
     * Waits until at least one player is in the box, then opens a grace countdown and takes
     * everyone inside as the engaged group.
     */
    private void tickIdle(class_3218 world) {
        List<class_3222> inside = getPlayersInside(world);
        if (inside.isEmpty()) return;

        // Zone not repeatable: at least one present player must not have completed it yet
        if (!repeatable) {
            // Only checked when the area is not repeatable. A single present player without a
            // completion is enough, and players who already finished join the engaged group
            // alongside them.
            boolean anyoneNeedsToFight = inside.stream()
                    .anyMatch(p -> !hasCompleted(p.method_5667()));
            if (!anyoneNeedsToFight) return;
        }

        state = AreaState.GRACE_PERIOD;
        stateTimer = graceTicks;
        engagedPlayers.clear();
        inside.forEach(p -> engagedPlayers.add(p.method_5667()));
        broadcastEvent(world, AreaMessage.Event.GRACE,
                "§6[BossArea] §eUne présence a été détectée dans \"" + name + "\". Préparez-vous...");
    }

    /**
     * Leaving the box empty cancels the grace without cooldown. Otherwise the engaged group
     * follows whoever is inside and the countdown advances.
     */
    private void tickGrace(class_3218 world) {
        List<class_3222> inside = getPlayersInside(world);
        if (inside.isEmpty()) {
            engagedPlayers.clear();
            state = AreaState.IDLE;
            stateTimer = 0;
            return;
        }
        engagedPlayers.clear();
        for (class_3222 p : inside) engagedPlayers.add(p.method_5667());
        // With graceTicks = 60, tickIdle sets 60 and the 60th grace tick brings it to 0, which
        // starts combat.
        stateTimer--;
        if (stateTimer <= 0) {
            startCombat(world);
        }
    }

    /** Séquence ordonnée des boss-phases : MobSpawnEntry bosses[] + FuncEntry avec rôle BOSS, triée par ordre. */
    private List<Object> buildBossSequence() {
        // Rebuilt on every call from current configuration, so editing bosses or funcs during
        // combat shifts which phase currentBossIndex points at.
        List<Object> seq = new ArrayList<>();
        for (MobSpawnEntry b : bosses) seq.add(b);
        for (FuncEntry f : funcs) {
            if (f.getRole() == FuncEntry.Role.BOSS) seq.add(f);
        }
        // List.sort is stable, so on equal order values MobSpawnEntry bosses stay ahead of BOSS
        // funcs, and each group keeps its stored order.
        seq.sort(Comparator.comparingInt(o -> {
            if (o instanceof MobSpawnEntry m) return m.getOrder();
            if (o instanceof FuncEntry f)     return f.getOrder();
            return 0;
        }));
        return seq;
    }

    /**
     * Advances boss phases, then checks victory, then checks defeat, in that order. A tick that
     * ends the combat with a victory skips the defeat check.
     */
    private void tickActive(class_3218 world) {
        // Scaling always uses at least 1 player, so the spawn amounts have a base even when the
        // engaged set is empty.
        int playerCount = Math.max(1, engagedPlayers.size());
        List<Object> bossSeq = buildBossSequence();
        // The normal-mob check that follows reads spawnedMobs before the prune further down. A
        // pool mob that died since the last tick still counts as alive for phase advance on this
        // tick, but not for the victory check.
        boolean hasBossPhases = !bossSeq.isEmpty();

        // État actuel des mobs normaux
        boolean normalMobsDead = spawnedMobs.isEmpty()
                && (!mobFuncsSpawned || countTagged(world, getFunctionMobTag()) == 0);

        if (hasBossPhases) {
            // Phase boss en cours terminée ? (entity UUID absent ou tag mort)
            boolean currentBossDead = currentBossUUIDs.stream().allMatch(id -> world.method_14190(id) == null);
            boolean bossFuncsDead   = !bossFuncsSpawned || countTagged(world, getFunctionBossTag()) == 0;
            boolean allCurrentBossDead = currentBossDead && bossFuncsDead;

            // In WITH_MOBS, phase 0 was already spawned by startCombat, so only later phases are
            // handled here, and each also waits for the normal mobs to be gone.
            if (bossTiming == BossTiming.WITH_MOBS) {
                // La phase boss courante a été lancée au combat → spawn seulement après sa mort + mobs normaux morts
                if (currentBossIndex > 0 && allCurrentBossDead && normalMobsDead && currentBossIndex < bossSeq.size()) {
                    spawnBossPhase(world, playerCount, bossSeq.get(currentBossIndex));
                    currentBossIndex++;
                }
            } else {
                // AFTER_CLEAR : pas encore démarré → spawn seulement quand mobs normaux morts
                if (currentBossIndex == 0 && normalMobsDead) {
                    spawnBossPhase(world, playerCount, bossSeq.get(0));
                    currentBossIndex = 1;
                }
                // Une phase a déjà été lancée → spawn la suivante après la mort de la courante
                else if (currentBossIndex > 0 && currentBossIndex < bossSeq.size() && allCurrentBossDead) {
                    spawnBossPhase(world, playerCount, bossSeq.get(currentBossIndex));
                    currentBossIndex++;
                }
            }
        }

        // Nettoyer les UUIDs morts/absents
        spawnedMobs.removeIf(id -> world.method_14190(id) == null);

        // Condition de victoire : aucun mob normal + aucune séquence boss ne reste
        boolean allBossesDone;
        // With no boss phases, victory depends only on the normal mobs and mob functions.
        if (!hasBossPhases) {
            allBossesDone = true;
        } else {
            boolean currentBossDead = currentBossUUIDs.stream().allMatch(id -> world.method_14190(id) == null);
            boolean bossFuncsDead   = !bossFuncsSpawned || countTagged(world, getFunctionBossTag()) == 0;
            // Victory needs every phase spawned and the last one dead. A phase that has just
            // spawned on this tick is checked again here, so victory cannot fire before it dies.
            allBossesDone = (currentBossIndex >= bossSeq.size())
                    && currentBossDead && bossFuncsDead;
        }
        // Evaluated after the prune, so a mob that died this tick already counts as dead here.
        boolean allMobsDead = spawnedMobs.isEmpty()
                && (!mobFuncsSpawned || countTagged(world, getFunctionMobTag()) == 0);

        if (allMobsDead && allBossesDone) {
            endCombat(world, true);
            return;
        }

        // Check défaite : tous les joueurs engagés morts ?
        checkAllDead(world);
    }

    /**
     * Resets current-phase tracking before spawning, so the previous phase's UUIDs and function
     * flag never carry into the new phase's death check.
     */
    private void spawnBossPhase(class_3218 world, int playerCount, Object phase) {
        currentBossUUIDs.clear();
        bossFuncsSpawned = false;
        if (phase instanceof MobSpawnEntry entry) {
            // Every copy is tracked: the phase holds until all of them are gone.
            spawnMobs(world, entry, entry.computeAmount(playerCount), currentBossUUIDs);
        } else if (phase instanceof FuncEntry func) {
            // Function phases are tracked only through the boss tag. bossFuncsSpawned is set after
            // the calls so that countTagged applies from the next check on.
            callFunction(world, func.getFunction(), func.computeCount(playerCount));
            bossFuncsSpawned = true;
        }
    }

    /**
     * With cooldownTicks = 6000, the 6000th cooldown tick returns the area to IDLE; a value of
     * zero or below does so on the first tick.
     */
    private void tickCooldown(class_3218 world) {
        stateTimer--;
        if (stateTimer <= 0) {
            state = AreaState.IDLE;
            stateTimer = 0;
        }
    }

    /**
     * Closes doors, resets all per-combat tracking, spawns the mob pool and MOB-role functions,
     * and in WITH_MOBS spawns boss phase 0. It then switches to ACTIVE and announces the combat.
     */
    private void startCombat(class_3218 world) {
        // Fermer les portes d'abord (avant les spawns)
        for (Door d : doors) d.close(world);

        // Computed once from the group fixed at the end of the grace period; every spawn amount in
        // this combat uses this count.
        int playerCount = Math.max(1, engagedPlayers.size());
        spawnedMobs.clear();
        currentBossIndex = 0;
        currentBossUUIDs.clear();
        mobFuncsSpawned  = false;
        bossFuncsSpawned = false;
        deadPlayers.clear();

        // Mobs de la pool
        for (MobSpawnEntry entry : mobs) {
            // Each pool entry's amount scales with the player count; the UUIDs of successful
            // spawns go into spawnedMobs.
            spawnMobs(world, entry, entry.computeAmount(playerCount), spawnedMobs);
        }

        // Funcs avec rôle MOB
        var mobFuncs = funcs.stream().filter(f -> f.getRole() == FuncEntry.Role.MOB).toList();
        // The flag is set only when at least one MOB function ran, so areas without them never
        // scan for the mob tag.
        if (!mobFuncs.isEmpty()) {
            for (FuncEntry f : mobFuncs) callFunction(world, f.getFunction(), f.computeCount(playerCount));
            mobFuncsSpawned = true;
        }

        // WITH_MOBS : spawn la première phase boss immédiatement
        if (bossTiming == BossTiming.WITH_MOBS) {
            // Index 1 marks phase 0 as spawned, which lets tickActive's WITH_MOBS branch move to
            // phase 1 later.
            List<Object> seq = buildBossSequence();
            if (!seq.isEmpty()) {
                spawnBossPhase(world, playerCount, seq.get(0));
                currentBossIndex = 1;
            }
        }

        // Set after spawning, so tickActive first runs on the next tick, once the entities exist.
        state = AreaState.ACTIVE;
        broadcastEvent(world, AreaMessage.Event.COMBAT,
                "§c[BossArea] §4Les portes de \"" + name + "\" se ferment ! Le combat commence !");
    }

    /**
     * Removes tracked and tagged entities, clears combat tracking and opens the doors, then
     * handles the victory or defeat outcome and enters COOLDOWN.
     */
    private void endCombat(class_3218 world, boolean victory) {
        // Despawn all spawned mobs
        for (UUID id : new ArrayList<>(spawnedMobs)) {
            var e = world.method_14190(id);
            if (e != null) e.method_31472();
        }
        for (UUID id : new ArrayList<>(currentBossUUIDs)) {
            var e = world.method_14190(id);
            if (e != null) e.method_31472();
        }
        // Despawn function-spawned mobs
        discardTagged(world, getFunctionMobTag());
        // Tag-based removal covers every non-player entity in the world with these tags, including
        // some spawned by other means.
        discardTagged(world, getFunctionBossTag());
        spawnedMobs.clear();
        currentBossUUIDs.clear();
        currentBossIndex = 0;
        mobFuncsSpawned  = false;
        bossFuncsSpawned = false;
        deadPlayers.clear();

        // Doors open in both outcomes, before the message and the teleport.
        for (Door d : doors) d.open(world);

        // Victory records completion for the engaged group only. The broadcast goes out before the
        // teleport, so players still inside receive it.
        if (victory) {
            completedPlayers.addAll(engagedPlayers);
            broadcastEvent(world, AreaMessage.Event.VICTORY,
                    "§a[BossArea] §2La salle \"" + name + "\" est nettoyée ! Les portes se rouvrent.");
            doVictoryTp(world);
        } else {
            broadcastEvent(world, AreaMessage.Event.DEFEAT,
                    "§c[BossArea] §4Les aventuriers ont été vaincus dans \"" + name + "\"...");
        }

        // Cleared only after doVictoryTp, which iterates engagedPlayers to find whom to teleport.
        engagedPlayers.clear();
        state = AreaState.COOLDOWN;
        // The full cooldown starts after both victory and defeat.
        stateTimer = cooldownTicks;
    }

    /**
     * Teleports each engaged player whom method_14602 finds, with method_5805 true and method_7325
     * false, to the centre of victoryTp's block at its Y.
     */
    private void doVictoryTp(class_3218 world) {
        if (victoryTp == null) return;
        class_3218 dest = world;
        if (victoryTpWorld != null) {
            // The stored world string is turned into a world key. When the server returns no world
            // for it, dest stays the area's own world.
            class_5321<class_1937> key = class_5321.method_29179(class_7924.field_41223, new class_2960(victoryTpWorld));
            class_3218 resolved = world.method_8503().method_3847(key);
            if (resolved != null) dest = resolved;
        }
        for (UUID uuid : engagedPlayers) {
            var p = world.method_8503().method_3760().method_14602(uuid);
            if (p != null && p.method_5805() && !p.method_7325()) {
                // The player's own method_36454 and method_36455 values are passed back in with
                // the new position.
                p.method_48105(dest,
                        victoryTp.method_10263() + 0.5, victoryTp.method_10264(), victoryTp.method_10260() + 0.5,
                        Set.of(), p.method_36454(), p.method_36455());
            }
        }
    }

    /** Réinitialise instantanément la zone à un état propre. Ouvre les portes. */
    public void forceReset(class_3218 world) {
        // Despawn mobs
        for (UUID id : new ArrayList<>(spawnedMobs)) {
            // Same cleanup as endCombat, but there is no message, no completion and no cooldown:
            // the area goes straight to IDLE.
            var e = world.method_14190(id);
            if (e != null) e.method_31472();
        }
        for (UUID id : new ArrayList<>(currentBossUUIDs)) {
            var e = world.method_14190(id);
            if (e != null) e.method_31472();
        }
        discardTagged(world, getFunctionMobTag());
        discardTagged(world, getFunctionBossTag());
        spawnedMobs.clear();
        currentBossUUIDs.clear();
        currentBossIndex = 0;
        mobFuncsSpawned  = false;
        bossFuncsSpawned = false;
        deadPlayers.clear();
        for (Door d : doors) d.open(world);
        engagedPlayers.clear();
        // Going straight to IDLE lets players still inside trigger a new grace countdown on the
        // next tick.
        state      = AreaState.IDLE;
        stateTimer = 0;
    }

    // ===== Broadcast & spawn =====

    private void broadcastEvent(class_3218 world, AreaMessage.Event event, String defaultText) {
        // A null from resolve suppresses the message for that event. Otherwise the text is sent
        // with method_7353's flag set to true to every player inside the box, engaged or not.
        AreaMessage msg = getMessage(event);
        String text = msg.resolve(defaultText);
        if (text == null) return;
        class_2561 mc = class_2561.method_43470(text);
        for (class_3222 p : getPlayersInside(world)) {
            p.method_7353(mc, true); // actionbar
        }
    }

    /**
     * Spawns up to amount entities of the entry's type. Positions come from findSpawnPosition, and
     * only entities that method_8649 accepts are added to the caller's tracking list.
     */
    private void spawnMobs(class_3218 world, MobSpawnEntry entry, int amount, List<UUID> tracking) {
        if (entry.getEntityId() == null || amount <= 0) return;

        class_2960 entityId = entry.getEntityId();
        // An id missing from the registry logs a warning and spawns nothing, so that entry cannot
        // hold a phase or block a victory.
        if (!class_7923.field_41177.method_10250(entityId)) {
            BossAreaMod.LOGGER.warn("BossArea '{}': type d'entité inconnu {}", name, entityId);
            return;
        }

        class_5321<class_1299<?>> key = class_5321.method_29179(class_7924.field_41266, entityId);
        class_1299<?> type = class_7923.field_41177.method_29107(key);

        // Unparsable NBT is logged and the entities still spawn, with null NBT passed to
        // method_5888.
        class_2487 customNbt = null;
        if (entry.hasCustomNbt()) {
            try {
                customNbt = class_2522.method_10718(entry.getCustomNbt());
            } catch (CommandSyntaxException e) {
                BossAreaMod.LOGGER.warn("BossArea '{}': NBT invalide: {}", name, e.getMessage());
            }
        }

        class_5819 random = world.method_8409();
        for (int i = 0; i < amount; i++) {
            class_2338 pos = findSpawnPosition(world, random);
            if (pos == null) continue;

            // After creation, the entity is placed at the centre of the chosen block with a random
            // yaw in the 0 to 360 range.
            class_1297 entity = type.method_5888(world, customNbt, null, pos, class_3730.field_16465, false, false);
            if (entity != null) {
                entity.method_5808(
                        pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                        random.method_43057() * 360.0f, 0.0f
                );
                // A rejected spawn is not tracked, so a phase whose spawns all fail counts as dead
                // straight away.
                if (world.method_8649(entity)) {
                    tracking.add(entity.method_5667());
                }
            }
        }
    }

    /**
     * Samples columns from the middle quarter of the box on X and Z, and returns the feet position
     * of the lowest spot found.
     */
    private class_2338 findSpawnPosition(class_3218 world, class_5819 random) {
        class_238 box = getBoundingBox();
        double width = box.field_1320 - box.field_1323;
        double depth = box.field_1324 - box.field_1321;
        // Example: box X from 0 to 16 gives floor(6) = 6 and ceil(10) - 1 = 9, so columns 6 to 9.
        // A one-block box gives a single column.
        int spawnMinX = (int) Math.floor(box.field_1323 + width * 0.375);
        int spawnMaxX = (int) Math.ceil(box.field_1323 + width * 0.625) - 1;
        int spawnMinZ = (int) Math.floor(box.field_1321 + depth * 0.375);
        int spawnMaxZ = (int) Math.ceil(box.field_1321 + depth * 0.625) - 1;
        // Clamping keeps the range non-empty for very narrow boxes, so the random offset below is
        // only drawn when more than one column exists.
        if (spawnMaxX < spawnMinX) spawnMaxX = spawnMinX;
        if (spawnMaxZ < spawnMinZ) spawnMaxZ = spawnMinZ;
        // Uses the block range of the box height; the scan stops at maxY - 2 so that floor, feet
        // and head all stay inside the box.
        int minY = (int) Math.floor(box.field_1322);
        int maxY = (int) Math.ceil(box.field_1325) - 1;

        // Up to 12 random columns are tried. In each, the lowest Y where the floor passes
        // method_26212 and both blocks above pass method_26215 wins.
        for (int attempt = 0; attempt < 12; attempt++) {
            int x = spawnMinX + (spawnMaxX > spawnMinX ? random.method_43048(spawnMaxX - spawnMinX + 1) : 0);
            int z = spawnMinZ + (spawnMaxZ > spawnMinZ ? random.method_43048(spawnMaxZ - spawnMinZ + 1) : 0);
            for (int y = minY; y <= maxY - 2; y++) {
                class_2338 floor = new class_2338(x, y, z);
                class_2338 feet = new class_2338(x, y + 1, z);
                class_2338 head = new class_2338(x, y + 2, z);
                if (world.method_8320(floor).method_26212(world, floor)
                        && world.method_8320(feet).method_26215()
                        && world.method_8320(head).method_26215()) {
                    return feet;
                }
            }
        }
        // Fallback: centre de la grille si aucun emplacement valide
        int cx = (int) Math.floor((box.field_1323 + box.field_1320) / 2.0);
        int cz = (int) Math.floor((box.field_1321 + box.field_1324) / 2.0);
        return new class_2338(cx, minY + 1, cz);
    }

    /**
     * Runs the named function `times` times, each from a new spawn position in the area's world.
     * One exception stops the remaining calls and is only logged.
     */
    private void callFunction(class_3218 world, String function, int times) {
        if (times <= 0) return;
        class_5819 random = world.method_8409();
        try {
            class_2170 mgr = world.method_8503().method_3734();
            for (int i = 0; i < times; i++) {
                class_2338 spawnPos = findSpawnPosition(world, random);
                if (spawnPos == null) spawnPos = getCenter();
                // A source built from method_3739 with the spawn block's centre and this world, so
                // relative coordinates in the function resolve around the chosen spot.
                class_2168 src = world.method_8503().method_3739()
                        .method_9208(new class_243(spawnPos.method_10263() + 0.5, spawnPos.method_10264(), spawnPos.method_10260() + 0.5))
                        .method_9227(world)
                        .method_9217();
                mgr.method_44252(src, "function " + function);
            }
        } catch (Exception e) {
            BossAreaMod.LOGGER.warn("BossArea '{}': erreur function '{}': {}", name, function, e.getMessage());
        }
    }

    /**
     * Scans the whole world for non-player entities whose tag set holds the tag; the area's box is
     * not used.
     */
    private int countTagged(class_3218 world, String tag) {
        return world.method_18198(class_5575.method_31795(class_1297.class),
                e -> !(e instanceof class_3222) && e.method_5752().contains(tag)
        ).size();
    }

    /**
     * Same filter as countTagged; each match is passed to method_31472.
     */
    private void discardTagged(class_3218 world, String tag) {
        world.method_18198(class_5575.method_31795(class_1297.class),
                e -> !(e instanceof class_3222) && e.method_5752().contains(tag)
        ).forEach(class_1297::method_31472);
    }

    // ===== Géométrie helpers =====

    public class_238 getBoundingBox() {
        // Max corners get +1 so the box covers the full last block. Example: corners (0,64,0) and
        // (10,70,5) give X 0 to 11, Y 64 to 71, Z 0 to 6.
        return new class_238(
                Math.min(corner1.method_10263(), corner2.method_10263()),
                Math.min(corner1.method_10264(), corner2.method_10264()),
                Math.min(corner1.method_10260(), corner2.method_10260()),
                Math.max(corner1.method_10263(), corner2.method_10263()) + 1,
                Math.max(corner1.method_10264(), corner2.method_10264()) + 1,
                Math.max(corner1.method_10260(), corner2.method_10260()) + 1
        );
    }

    /**
     * Floored midpoint of the box on all three axes; callFunction uses it when it has no spawn
     * position.
     */
    private class_2338 getCenter() {
        class_238 box = getBoundingBox();
        return new class_2338(
                (int) Math.floor((box.field_1323 + box.field_1320) / 2.0),
                (int) Math.floor((box.field_1322 + box.field_1325) / 2.0),
                (int) Math.floor((box.field_1321 + box.field_1324) / 2.0)
        );
    }

    /**
     * Presence is tested on each player's position only, against the same box used for spawning
     * and defeat checks.
     */
    public List<class_3222> getPlayersInside(class_3218 world) {
        class_238 box = getBoundingBox();
        return world.method_18766(p -> box.method_1008(p.method_23317(), p.method_23318(), p.method_23321()));
    }

    // ===== Sérialisation =====

    public class_2487 toNbt() {
        // Writes configuration, completion UUIDs, messages and the current state with its timer;
        // tracked UUIDs and engagedPlayers are not written.
        class_2487 nbt = new class_2487();
        nbt.method_10582("name", name);
        nbt.method_10582("worldKey", worldKey);
        nbt.method_10569("x1", corner1.method_10263());
        nbt.method_10569("y1", corner1.method_10264());
        nbt.method_10569("z1", corner1.method_10260());
        nbt.method_10569("x2", corner2.method_10263());
        nbt.method_10569("y2", corner2.method_10264());
        nbt.method_10569("z2", corner2.method_10260());
        nbt.method_10556("enabled", enabled);
        nbt.method_10556("repeatable", repeatable);
        nbt.method_10569("graceTicks", graceTicks);
        nbt.method_10569("cooldownTicks", cooldownTicks);
        nbt.method_10582("bossTiming", bossTiming.name());

        class_2499 mobList = new class_2499();
        for (MobSpawnEntry m : mobs) mobList.add(m.toNbt());
        nbt.method_10566("mobs", mobList);

        class_2499 bossList = new class_2499();
        for (MobSpawnEntry b : bosses) bossList.add(b.toNbt());
        nbt.method_10566("bosses", bossList);

        class_2499 funcList = new class_2499();
        for (FuncEntry f : funcs) funcList.add(f.toNbt());
        nbt.method_10566("funcs", funcList);

        class_2499 doorList = new class_2499();
        for (Door d : doors) doorList.add(d.toNbt());
        nbt.method_10566("doors", doorList);

        class_2499 completedList = new class_2499();
        for (UUID uuid : completedPlayers) {
            class_2487 e = new class_2487();
            e.method_25927("uuid", uuid);
            completedList.add(e);
        }
        nbt.method_10566("completedPlayers", completedList);

        // The teleport world is written only together with a teleport position, matching how
        // fromNbt reads them.
        if (victoryTp != null) {
            nbt.method_10569("victoryTpX", victoryTp.method_10263());
            nbt.method_10569("victoryTpY", victoryTp.method_10264());
            nbt.method_10569("victoryTpZ", victoryTp.method_10260());
            if (victoryTpWorld != null) nbt.method_10582("victoryTpWorld", victoryTpWorld);
        }

        class_2487 msgNbt = new class_2487();
        for (Map.Entry<AreaMessage.Event, AreaMessage> entry : messages.entrySet()) {
            msgNbt.method_10566(entry.getKey().name(), entry.getValue().toNbt());
        }
        nbt.method_10566("messages", msgNbt);

        // État : seul le cooldown est restauré au chargement
        nbt.method_10582("state", state.name());
        // fromNbt restores only COOLDOWN with this timer; a saved GRACE_PERIOD or ACTIVE loads as
        // IDLE.
        nbt.method_10569("stateTimer", stateTimer);

        return nbt;
    }

    /**
     * Rebuilds an area from toNbt output. Missing optional keys keep the constructor defaults, and
     * two older layouts are migrated into the current lists.
     */
    public static BossArea fromNbt(class_2487 nbt) {
        String name = nbt.method_10558("name");
        String worldKey = nbt.method_10558("worldKey");
        class_2338 c1 = new class_2338(nbt.method_10550("x1"), nbt.method_10550("y1"), nbt.method_10550("z1"));
        class_2338 c2 = new class_2338(nbt.method_10550("x2"), nbt.method_10550("y2"), nbt.method_10550("z2"));

        // The constructor adds default messages first, so events absent from the saved messages
        // keep a default entry.
        BossArea area = new BossArea(name, worldKey, c1, c2);
        // A missing enabled key means enabled; a missing repeatable key on the next line means not
        // repeatable.
        area.enabled = !nbt.method_10545("enabled") || nbt.method_10577("enabled");
        area.repeatable = nbt.method_10545("repeatable") && nbt.method_10577("repeatable");

        if (nbt.method_10545("graceTicks"))    area.graceTicks    = nbt.method_10550("graceTicks");
        if (nbt.method_10545("cooldownTicks")) area.cooldownTicks = nbt.method_10550("cooldownTicks");
        if (nbt.method_10545("bossTiming")) {
            try { area.bossTiming = BossTiming.valueOf(nbt.method_10558("bossTiming")); }
            catch (IllegalArgumentException ignored) {}
        }

        class_2499 mobs = nbt.method_10554("mobs", 10);
        for (int i = 0; i < mobs.size(); i++) area.mobs.add(MobSpawnEntry.fromNbt(mobs.method_10602(i)));

        class_2499 bosses = nbt.method_10554("bosses", 10);
        for (int i = 0; i < bosses.size(); i++) area.bosses.add(MobSpawnEntry.fromNbt(bosses.method_10602(i)));

        // Migration : lire l'ancien champ "boss" (objet singulier) → bosses[0]
        if (area.bosses.isEmpty() && nbt.method_10545("boss")) {
            // The older single-boss key is read only when the bosses list came out empty, so it
            // never duplicates a saved list.
            area.bosses.add(MobSpawnEntry.fromNbt(nbt.method_10562("boss")));
        }

        class_2499 funcs = nbt.method_10554("funcs", 10);
        for (int i = 0; i < funcs.size(); i++) area.funcs.add(FuncEntry.fromNbt(funcs.method_10602(i)));

        // Migration : lire l'ancien champ spawnFunctions (liste de chaînes)
        if (area.funcs.isEmpty() && nbt.method_10545("spawnFunctions")) {
            var old = nbt.method_10554("spawnFunctions", 8);
            // Each string from the older list becomes a MOB-role FuncEntry with the arguments (1,
            // 0.0, 0).
            for (int i = 0; i < old.size(); i++) area.funcs.add(new FuncEntry(old.method_10608(i), 1, 0.0, 0, FuncEntry.Role.MOB));
        }

        class_2499 doors = nbt.method_10554("doors", 10);
        for (int i = 0; i < doors.size(); i++) area.doors.add(Door.fromNbt(doors.method_10602(i)));

        if (nbt.method_10545("completedPlayers")) {
            class_2499 cl = nbt.method_10554("completedPlayers", 10);
            for (int i = 0; i < cl.size(); i++) {
                class_2487 e = cl.method_10602(i);
                // Entries without a UUID are skipped, not rejected.
                if (e.method_25928("uuid")) area.completedPlayers.add(e.method_25926("uuid"));
            }
        }

        // Only the X key is tested; Y and Z are read alongside it.
        if (nbt.method_10545("victoryTpX")) {
            area.victoryTp = new class_2338(nbt.method_10550("victoryTpX"), nbt.method_10550("victoryTpY"), nbt.method_10550("victoryTpZ"));
            if (nbt.method_10545("victoryTpWorld")) area.victoryTpWorld = nbt.method_10558("victoryTpWorld");
        }

        if (nbt.method_10545("messages")) {
            class_2487 msgNbt = nbt.method_10562("messages");
            for (AreaMessage.Event event : AreaMessage.Event.values()) {
                if (msgNbt.method_10545(event.name())) {
                    // Only events present in the saved compound replace the defaults.
                    area.messages.put(event, AreaMessage.fromNbt(msgNbt.method_10562(event.name())));
                }
            }
        }

        // État sauvegardé : seul le cooldown a besoin d'être restauré
        try {
            // A state name that matches no AreaState constant is ignored, leaving the new area
            // IDLE.
            AreaState saved = AreaState.valueOf(nbt.method_10558("state"));
            if (saved == AreaState.COOLDOWN) {
                area.state = AreaState.COOLDOWN;
                // Negative saved timers are clamped to 0, so tickCooldown returns such an area to
                // IDLE on its first tick.
                area.stateTimer = Math.max(0, nbt.method_10550("stateTimer"));
            }
        } catch (IllegalArgumentException ignored) {}

        return area;
    }
}
