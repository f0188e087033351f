/*
 * JUnit tests that drive the plug-in end to end: each test enables a fresh copy, feeds it Bukkit
 * events and checks the death messages, fines, penalties, player data, logs and the update notice
 * on join. The helpers build players, set damage causes and killers, and keep the last
 * PlayerDeathEvent in the death field for the assertions that follow. Settings are changed by
 * writing straight into the loaded config or messages configuration, and the plug-in reads these
 * when each event comes in, so a change takes effect on the next event of the same test.
 */
package me.evrolin.omegadeath;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import me.evrolin.omegadeath.events.PlayerListener;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.DragonFireball;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Evoker;
import org.bukkit.entity.EvokerFangs;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Pillager;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.Event;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Each test loads the plugin from target/classes into the stand-in server, as a server loads its
 * jar, with fresh data files and an empty economy, and plays events through the plugin manager.
 */
class OmegaDeathTest {
    /**
     * The plug-in's data folder; the tests read the files written there and empty it before each
     * test.
     */
    private static final File DATA = new File("target/OmegaDeath");

    private final World world = new World("world");
    private MemoryEconomy economy;
    private OmegaDeath plugin;
    private FileConfiguration config;
    /**
     * The last death played by die, read by tests that go through killer().
     */
    private PlayerDeathEvent death;

    @BeforeEach
    void enable() throws Exception {
        // Only the files are deleted, not the folder, and a failed delete fails the setup instead
        // of leaving old data behind.
        if (DATA.exists())
            for (File file : DATA.listFiles())
                assertTrue(file.delete());
        // Drops the plug-in loaded by the previous test before a new one is loaded.
        Bukkit.getPluginManager().clearPlugins();
        economy = new MemoryEconomy();
        // Registered before enablePlugin, since onEnable fetches the economy only once.
        Bukkit.getServicesManager().register(Economy.class, economy);
        // Loads from target/classes, which holds plugin.yml and the compiled classes, so no
        // packaged jar is needed.
        plugin = (OmegaDeath) Bukkit.getPluginManager().loadPlugin(new File("target/classes"));
        Bukkit.getPluginManager().enablePlugin(plugin);
        // Kept so that tests can change settings in memory without saving the file.
        config = plugin.getConfigFile().getConfig();
    }

    private Player player(String name, String... permissions) {
        Player player = new Player(name, new Location(world, 1, 2, 3));
        player.permissions.addAll(List.of(permissions));
        return player;
    }

    private void call(Event event) {
        Bukkit.getPluginManager().callEvent(event);
    }

    private PlayerDeathEvent die(Player player) {
        // The bread drop lets tests see whether the plug-in cleared the drops when the inventory
        // is kept.
        death = new PlayerDeathEvent(player, new ArrayList<>(List.of(new ItemStack(Material.BREAD))), "Steve died");
        call(death);
        return death;
    }

    /**
     * Returns null when the plug-in removed the death message.
     */
    private String deathBy(Entity damager, DamageCause cause) {
        Player player = player("Steve");
        player.setLastDamageCause(new EntityDamageByEntityEvent(damager, player, cause));
        return die(player).getDeathMessage();
    }

    /** Steve is killed by Alex, who holds a diamond sword, has 15 health and the given balance. */
    private Player killer(double balance, String... permissions) {
        Player victim = player("Steve");
        Player killer = player("Alex", permissions);
        killer.setHealth(15);
        killer.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD));
        // The deposit comes before the death, so the fine is weighed against this balance.
        economy.depositPlayer(killer, balance);
        victim.setKiller(killer);
        die(victim);
        return killer;
    }

    private String file(String name) throws Exception {
        return Files.readString(new File(DATA, name).toPath());
    }

    private boolean penalised(Player player) {
        // Only an entry of TRUE counts; a missing player and FALSE both give false.
        return Boolean.TRUE.equals(PlayerListener.getPenatlyMap().get(player.getUniqueId()));
    }

    @Test
    void enableCopiesTheConfigWritesTheMessagesHeaderAndTakesTheEconomy() throws Exception {
        // The shipped config must match byte for byte, since FileManager copies the jar's resource
        // when no file exists.
        assertEquals(Files.readString(new File("src/main/resources/config.yml").toPath()), file("config.yml"));
        assertTrue(file("messages.yml").startsWith("# ---"));
        assertTrue(file("messages.yml").contains("# %killer% - The name of the player who commited murder"));
        assertSame(economy, plugin.getEconomy());
    }

    @Test
    void creatureDeathMessage() {
        assertEquals("\u00A7bClearly Steve has not watched enough zombie movies...",
                deathBy(new Entity(EntityType.ZOMBIE), DamageCause.ENTITY_ATTACK));
    }

    @Test
    void environmentalDeathMessage() {
        Player player = player("Steve");
        player.setLastDamageCause(new EntityDamageEvent(player, DamageCause.DROWNING));
        assertEquals("\u00A7cSteve\u00A7b, If you're going to go swimming, remember to breath...", die(player).getDeathMessage());
    }

    @Test
    void deathMessageRules() {
        // A creeper with BLOCK_EXPLOSION gets the block-explosion message, so here the cause, not
        // the creature, picks the text.
        assertEquals("\u00A7cBlock go boom, Steve go boom", deathBy(new Entity(EntityType.CREEPER), DamageCause.BLOCK_EXPLOSION));
        // With neither a damage cause nor a killer, the message is null.
        assertNull(die(player("Steve")).getDeathMessage());

        // A value set in the messages configuration in memory replaces the shipped text, and its &
        // code becomes a colour.
        plugin.getMessagesFile().getConfig().set("Death_By.Creatures.Zombie", "&aBrains for %player%");
        assertEquals("\u00A7aBrains for Steve", deathBy(new Entity(EntityType.ZOMBIE), DamageCause.ENTITY_ATTACK));

        // With Death_Messages off, even a known creature death gets no message.
        config.set("Death_Messages", false);
        assertNull(deathBy(new Entity(EntityType.ZOMBIE), DamageCause.ENTITY_ATTACK));
    }

    @Test
    void projectileDeathMessages() {
        assertEquals("\u00A7cSteve needs to leave the evil evokers alone from now on",
                deathBy(new EvokerFangs(new Evoker()), DamageCause.ENTITY_ATTACK));
        assertEquals("\u00A7bSteve died trying to steal the dragons egg...",
                deathBy(new DragonFireball(new EnderDragon()), DamageCause.PROJECTILE));
        assertEquals("\u00A7bSteve just took an arrow to the knee by a skeleton",
                deathBy(new Arrow(new Skeleton()), DamageCause.PROJECTILE));
        assertEquals("\u00A7bYou never know what you're going to get with pillagers... right Steve?",
                deathBy(new Arrow(new Pillager()), DamageCause.PROJECTILE));
        assertEquals("\u00A7bSteve just tried to play dodgeball with a ghast and lost",
                deathBy(new Fireball(new Ghast()), DamageCause.PROJECTILE));
        // A blaze fireball has no message, unlike a ghast's.
        assertNull(deathBy(new Fireball(new Entity(EntityType.BLAZE)), DamageCause.PROJECTILE));
    }

    @Test
    void pvpDeathMessageAndLog() throws Exception {
        killer(100);
        // The killer's 15 health is reported as 7.5 hearts, that is, health divided by two.
        assertEquals("\u00A7cAlex \u00A7bhas just killed \u00A7cSteve \u00A7busing \u00A7cDIAMOND_SWORD \u00A7band they only had \u00A7c7.5 \u00A7bhearts left!",
                death.getDeathMessage());
        String log = file("logs.yml");
        // Without Time_Format set, the log date is month-day-year.
        assertTrue(log.contains(LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM-dd-yyyy "))), log);
        assertTrue(log.contains("Killed By: Alex") && log.contains("Item: DIAMOND_SWORD") && log.contains("World: world"), log);
    }

    @Test
    void pvpLogTimeFormats() throws Exception {
        // Each Time_Format name is paired with the date pattern it should produce, and the log is
        // checked after every kill.
        for (String[] format : new String[][]{{"CHN", "yyyy-MM-dd "}, {"EU", "dd-MM-yyyy "}}) {
            config.set("Time_Format", format[0]);
            killer(100);
            assertTrue(file("logs.yml").contains(LocalDateTime.now().format(DateTimeFormatter.ofPattern(format[1]))), format[0]);
        }
    }

    @Test
    void killerIsCharged() {
        Player killer = killer(100);
        // The message names a 50.0 fine, so 50 of the 100 remains.
        assertEquals(50, economy.getBalance(killer));
        assertEquals(List.of("\u00A7cThe amount of $50.0 has been taken from your account to pay murder fines"), killer.messages);
    }

    @Test
    void killerPenaltyRules() {
        // The bypass permission keeps all 100, and no message is sent.
        Player bypassing = killer(100, "omegadeath.penalty.bypass");
        assertEquals(100, economy.getBalance(bypassing));
        assertTrue(bypassing.messages.isEmpty());

        // A balance equal to the fine is enough: 50 pays down to exactly 0.
        assertEquals(0, economy.getBalance(killer(50)));

        // 10 is below the 50 fine, so nothing is taken; instead the killer gets blindness for 600
        // ticks and is flagged as penalised.
        Player poor = killer(10);
        assertEquals(10, economy.getBalance(poor));
        assertEquals(List.of("\u00A7bFor killing another player, you have been penalised!"), poor.messages);
        PotionEffect blindness = poor.getActivePotionEffects().iterator().next();
        assertEquals(PotionEffectType.BLINDNESS, blindness.getType());
        assertEquals(600, blindness.getDuration());
        assertTrue(penalised(poor));

        // With killer charges off, even a killer who cannot pay gets no message and no effect.
        config.set("Killer_Penalty.Killer_Charges.Enabled", false);
        Player unchecked = killer(10);
        assertTrue(unchecked.messages.isEmpty() && unchecked.getActivePotionEffects().isEmpty());
    }

    @Test
    void deathWithoutKillerKeepsWhatThePermissionsAllow() throws Exception {
        // omegadeath.* grants every permission the death handler checks, here keeping both levels
        // and inventory.
        Player player = player("Steve", "omegadeath.*");
        // DeathEffects under the player's UUID in the player data turns on the particle and the
        // sound.
        plugin.getPlayerData().getConfig().set(player.getUniqueId() + ".DeathEffects", true);
        die(player);
        assertTrue(death.getKeepLevel() && death.getKeepInventory() && death.getDrops().isEmpty());
        // The second message keeps its leading space exactly as the plug-in sends it.
        assertEquals(List.of("\u00A7bAll your experience points have been saved!", " \u00A7bAll your inventory items have been saved!"),
                player.messages);
        // The stored death location is the very Location object the player had.
        assertSame(player.getLocation(), PlayerListener.getPlayerLocation().get(player.getUniqueId()));
        assertTrue(file("playerdata.yml").contains("Death_Count: 1"));
        assertEquals(List.of(Particle.SOUL), player.particles);
        assertEquals(List.of(Sound.ENTITY_PLAYER_DEATH), player.sounds);
    }

    @Test
    void deathCountAndEffectRules() throws Exception {
        Player player = player("Steve", "omegadeath.deathcount");
        die(player);
        // omegadeath.deathcount alone keeps nothing and, without DeathEffects, shows no effects,
        // yet the death is still counted.
        assertFalse(death.getKeepLevel() || death.getKeepInventory() || death.getDrops().isEmpty());
        assertTrue(player.messages.isEmpty() && player.particles.isEmpty() && player.sounds.isEmpty());
        assertFalse(PlayerListener.getPlayerLocation().containsKey(player.getUniqueId()));

        plugin.getPlayerData().getConfig().set(player.getUniqueId() + ".DeathEffects", true);
        die(player);
        // The same player's count goes from 1 to 2 over the two deaths.
        assertTrue(file("playerdata.yml").contains("Death_Count: 2"));
        assertEquals(List.of(Particle.SOUL), player.particles);
    }

    @Test
    void respawnChargeComesOnTheNextTick() throws Exception {
        Player player = player("Steve");
        economy.depositPlayer(player, 25);
        call(new PlayerRespawnEvent(player));
        // Nothing is sent during the event itself, because the charge waits for a scheduler tick.
        assertTrue(player.messages.isEmpty());
        Bukkit.getScheduler().tick();
        // 25 minus the death cost of 10 leaves 15.
        assertEquals(15, economy.getBalance(player));
        assertEquals(List.of("\u00A7cThe amount of $10.0 has been taken from your account to pay for the death costs"), player.messages);
    }

    @Test
    void respawnPenaltyRules() throws Exception {
        Player bypassing = player("Steve");
        // As an operator, Steve is passed over by the respawn charge.
        bypassing.setOp(true);
        Player poor = player("Alex");
        economy.depositPlayer(bypassing, 25);
        call(new PlayerRespawnEvent(bypassing));
        call(new PlayerRespawnEvent(poor));
        // One tick runs the delayed work of both respawns.
        Bukkit.getScheduler().tick();
        assertEquals(25, economy.getBalance(bypassing));
        assertEquals(List.of("\u00A7cYou have been penalised for not having the required money to pay the death taxes"), poor.messages);
        // The player who cannot pay gets two effects; only the first one's length of 600 ticks is
        // checked.
        assertEquals(2, poor.getActivePotionEffects().size());
        assertEquals(600, poor.getActivePotionEffects().iterator().next().getDuration());
        assertTrue(penalised(poor));

        config.set("Death_Penalty", false);
        Player unpenalised = player("Sam");
        call(new PlayerRespawnEvent(unpenalised));
        Bukkit.getScheduler().tick();
        assertTrue(unpenalised.messages.isEmpty() && unpenalised.getActivePotionEffects().isEmpty());
        // With Death_Penalty off, nothing is withdrawn; a charge of 10 would have left -10 in this
        // economy.
        assertEquals(0, economy.getBalance(unpenalised));
    }

    /**
     * Gives the player slowness and sets the penalty flag before the item is eaten, so the
     * listener's decision shows in isCancelled.
     */
    private PlayerItemConsumeEvent consume(Player player, Boolean penalty, Material item) {
        player.addPotionEffect(new PotionEffect(PotionEffectType.SLOW, 600, 1));
        PlayerListener.getPenatlyMap().put(player.getUniqueId(), penalty);
        PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, new ItemStack(item));
        call(event);
        return event;
    }

    @Test
    void milkCannotClearAPenalty() {
        Player player = player("Steve");
        assertTrue(consume(player, true, Material.MILK_BUCKET).isCancelled());
        assertEquals(List.of("\u00A7cSorry, but you can not remove the penalty effects."), player.messages);
    }

    @Test
    void milkRules() {
        // Milk is blocked only for a flagged player, and the flag blocks no other item.
        assertFalse(consume(player("Steve"), false, Material.MILK_BUCKET).isCancelled());
        assertFalse(consume(player("Steve"), true, Material.BREAD).isCancelled());
    }

    @Test
    void penaltyTrackingFollowsPotionChanges() {
        Player player = player("Steve");
        PotionEffect slow = new PotionEffect(PotionEffectType.SLOW, 600, 1);
        PlayerListener.getPenatlyMap().put(player.getUniqueId(), true);
        call(new EntityPotionEffectEvent(player, slow, EntityPotionEffectEvent.Cause.EXPIRATION));
        // An expiry on a flagged player with no active effects turns the flag to false but keeps
        // the entry.
        assertEquals(false, PlayerListener.getPenatlyMap().get(player.getUniqueId()));

        player.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 600, 1));
        PlayerListener.getPenatlyMap().put(player.getUniqueId(), true);
        call(new EntityPotionEffectEvent(player, slow, EntityPotionEffectEvent.Cause.MILK));
        // A milk cause leaves the flag set, and so does the expiry of SPEED just after it; the
        // slowness expiry then removes the entry altogether.
        assertTrue(penalised(player));
        call(new EntityPotionEffectEvent(player, new PotionEffect(PotionEffectType.SPEED, 0, 1), EntityPotionEffectEvent.Cause.EXPIRATION));
        assertTrue(penalised(player));
        call(new EntityPotionEffectEvent(player, slow, EntityPotionEffectEvent.Cause.EXPIRATION));
        assertFalse(PlayerListener.getPenatlyMap().containsKey(player.getUniqueId()));
    }

    /** A player joins while a server on this machine answers the given version. */
    private List<String> joinWhileLatestIs(String version, String... permissions) throws Exception {
        List<String> requests = new ArrayList<>();
        // Port 0 lets the system pick a free port; each request's query string is recorded, and
        // the given version is sent back as the body.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getQuery());
            exchange.sendResponseHeaders(200, version.length());
            exchange.getResponseBody().write(version.getBytes());
            exchange.close();
        });
        server.start();
        try {
            // The updater appends the resource id to this address, so the query the server records
            // ends in the id.
            System.setProperty("omegadeath.updater.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/?resource=");
            Player player = player("Steve", permissions);
            call(new PlayerJoinEvent(player));
            // The tick runs the scheduled lookup, so the requests and messages are complete before
            // the checks.
            Bukkit.getScheduler().tick();
            // Without permissions no request is made at all; with them there is exactly one, for
            // resource 73535.
            assertEquals(permissions.length == 0 ? List.of() : List.of("resource=73535"), requests);
            return player.messages;
        } finally {
            // Stopped in finally, so a failed assertion does not leave the port open.
            server.stop(0);
        }
    }

    @Test
    void updateNoticeOnJoin() throws Exception {
        List<String> messages = joinWhileLatestIs("9.9.9", "omegadeath.update");
        assertEquals(3, messages.size());
        // The second of three lines compares the plug-in's 1.0.0 with the version served.
        assertEquals("\u00A7bCurrent Version: \u00A7c1.0.0 \u00A7b> New Version: \u00A7c9.9.9", messages.get(1));
    }

    @Test
    void updateNoticeRules() throws Exception {
        // When the versions are the same there is no notice, and without omegadeath.update there
        // is neither a lookup nor a notice.
        assertTrue(joinWhileLatestIs("1.0.0", "omegadeath.update").isEmpty());
        assertTrue(joinWhileLatestIs("9.9.9").isEmpty());
    }
}
