/*
 * Handles player deaths on a Bukkit server by replacing the vanilla death message and applying
 * extras driven by config and permissions. A death with a killing player is logged to the log YAML
 * and passed to deathByPlayer, which sets the kill message and applies fines or potion penalties;
 * the handler then returns. For every other death, effects, the death counter, the keep options
 * and the back location are handled first. After that, creature checks and then environment checks
 * run in a fixed order, and each can overwrite a message set by an earlier one. All settings come
 * from FileConfiguration objects, and player data and the log are saved right after each write.
 */
package me.evrolin.omegadeath.events;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import me.evrolin.omegadeath.OmegaDeath;
import me.evrolin.omegadeath.library.Utilities;
import me.evrolin.omegadeath.utilities.MessagesHandler;

import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.DragonFireball;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Evoker;
import org.bukkit.entity.EvokerFangs;
import org.bukkit.entity.Fireball;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Pillager;
import org.bukkit.entity.Player;
import org.bukkit.entity.Skeleton;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.potion.PotionEffectType;

/**
 * The listener has one event handler, onPlayerDeath, and the private helpers keep no state besides
 * the three config fields.
 */
public class DeathEvent implements Listener {

    /**
     * Fetched once, when the listener is constructed, through the OmegaDeath singleton, so the
     * plugin instance and its config files must be loaded before this listener is created.
     */
    private final FileConfiguration configFile = OmegaDeath.getInstance().getConfigFile().getConfig();
    /**
     * Per-player data keyed by UUID string. It holds the DeathEffects flag and the Death_Count
     * value that are read and written below.
     */
    private final FileConfiguration playerData = OmegaDeath.getInstance().getPlayerData().getConfig();
    /**
     * PvP log whose top-level keys are the formatted death times written by logPvpDeath.
     */
    private final FileConfiguration logFile = OmegaDeath.getInstance().getLogFile().getConfig();

    /*
    This checks various conditions with players death. if they died via other player or through an entity etc.
     */

    @EventHandler
    public void onPlayerDeath(PlayerDeathEvent playerDeathEvent) {
        // Clearing the message first means the death is silent unless a later check sets one: with
        // Death_Messages off, with no matching cause, or on a PvP death with
        // Death_By_Player_Messages off, the message stays null.
        playerDeathEvent.setDeathMessage(null);
        Player player = playerDeathEvent.getEntity();
        // getKiller is non-null only when a player is credited with the kill. That path returns
        // early, so effects, the counter, keep options and the back location never apply to PvP
        // deaths.
        if (player.getKiller() != null){
            logPvpDeath(player, player.getKiller());
            deathByPlayer(player, player.getKiller(), playerDeathEvent);
            return;
        }
        // Effects and the counter run for every non-PvP death, before the keep and back checks and
        // regardless of the Death_Messages setting.
        deathEffects(player);
        deathCounter(player);
        // Each permission check passes the specific node together with the omegadeath.* node.
        if (Utilities.checkPermissions(player,true, "omegadeath.keepxp", "omegadeath.*")) {
            playerDeathEvent.setKeepLevel(true);
            Utilities.message(player, MessagesHandler.playerMessage("Experience_Saved","&bAll your experience points have been saved!"));
        }
        if (Utilities.checkPermissions(player,true, "omegadeath.keepinv", "omegadeath.*")) {
            playerDeathEvent.setKeepInventory(true);
            // Keeping the inventory does not empty the drop list by itself, so the drops are
            // cleared to stop items being both kept and dropped on the ground.
            playerDeathEvent.getDrops().clear();
            Utilities.message(player, MessagesHandler.playerMessage("Inventory_Saved"," &bAll your inventory items have been saved!"));
        }
        if(Utilities.checkPermissions(player,true,"omegadeath.back","omegadeath.*")) {
            // Stores the death location under the player's UUID in PlayerListener's shared map,
            // replacing any earlier entry for that player.
            PlayerListener.getPlayerLocation().put(player.getUniqueId(), player.getLocation());
        }

        // Reads the option through the plugin instance rather than the cached field. With the
        // option off, the null message set at the start stands.
        if (!OmegaDeath.getInstance().getConfigFile().getConfig().getBoolean("Death_Messages")) return;

        // Death by Creatures.
        deathByCreature(player, playerDeathEvent, EntityType.ZOMBIE, "Death_By.Creatures.Zombie",
                "&bClearly %player% has not watched enough zombie movies...");

        // Arrow deaths never match by type in this call, because the damager is the arrow itself.
        // Skeleton arrows are recognised inside deathByCreature through the arrow's shooter.
        deathByCreature(player, playerDeathEvent, EntityType.SKELETON, "Death_By.Creatures.Skeleton",
                "&b%player% just took an arrow to the knee by a skeleton");

        // Every creature call runs and tests the same last damage cause. A later call that matches
        // replaces the message, so the order only matters when more than one call can match.
        deathByCreature(player, playerDeathEvent, EntityType.ENDERMAN, "Death_By.Creatures.Enderman",
                "&bLooking enderman in the eyes is always bad, right %player%?");

        deathByCreature(player, playerDeathEvent, EntityType.IRON_GOLEM, "Death_By.Creatures.Iron_Golem",
                "&bIron Golems always will protect you from people like %player%");

        deathByCreature(player, playerDeathEvent, EntityType.BEE, "Death_By.Creatures.Bee",
                "&b%player% decided to try and get some honey, it didn't work...");

        deathByCreature(player, playerDeathEvent, EntityType.SPIDER, "Death_By.Creatures.Spider",
                "&b%player% just tried to become the next spiderman");

        deathByCreature(player, playerDeathEvent, EntityType.CAVE_SPIDER, "Death_By.Creatures.Cave_Spider",
                "&b%player% went into spiderman's cave and never came out...");

        deathByCreature(player, playerDeathEvent, EntityType.PUFFERFISH, "Death_By.Creatures.Pufferfish",
                "&b%player% just learnt not to touch puffer fish");

        deathByCreature(player, playerDeathEvent, EntityType.WITCH, "Death_By.Creatures.Witch",
                "%player% got killed by the wicked witch of the west");

        deathByCreature(player, playerDeathEvent, EntityType.PIGLIN, "Death_By.Creatures.Piglin",
                "If you are going to attack piglin, expect an army...");

        deathByCreature(player, playerDeathEvent, EntityType.ZOMBIFIED_PIGLIN, "Death_By.Creatures.Zombified_Piglin",
                "If you are going to attack zombie piglin, expect an army...");

        deathByCreature(player, playerDeathEvent, EntityType.BLAZE, "Death_By.Creatures.Blaze",
                "&bFloating creatures of fire, why mess with them, %player%?");

        // A ghast's damager is its fireball, which deathByCreature matches through the shooter;
        // the plain type test in this call would not match it.
        deathByCreature(player, playerDeathEvent, EntityType.GHAST, "Death_By.Creatures.Ghast",
                "&b%player% just tried to play dodgeball with a ghast and lost");

        deathByCreature(player, playerDeathEvent, EntityType.WITHER, "Death_By.Creatures.Wither",
                "&bMaybe don't take on the wither alone %player%");

        deathByCreature(player, playerDeathEvent, EntityType.WITHER_SKELETON, "Death_By.Creatures.Wither_Skeleton",
                "&b%player%, these skeletons aren't to be messed with...");

        deathByCreature(player, playerDeathEvent, EntityType.SLIME, "Death_By.Creatures.Slime",
                "&bBig blobs of slime, %player% has just been slimmed");

        deathByCreature(player, playerDeathEvent, EntityType.VEX, "Death_By.Creatures.Vex",
                "&b%player% just tried to mess with a vex and lost...");

        // Fireballs from the dragon are handled inside deathByCreature with their own message
        // path. This call matches only when the dragon entity itself is the damager.
        deathByCreature(player, playerDeathEvent, EntityType.ENDER_DRAGON, "Death_By.Creatures.Ender_Dragon",
                "&b%player% died trying to steal the dragons egg...");

        deathByCreature(player, playerDeathEvent, EntityType.PHANTOM, "Death_By.Creatures.Phantom",
                "&b%player% didn't keep an eye out for the annoying phantoms");

        deathByCreature(player, playerDeathEvent, EntityType.CREEPER, "Death_By.Creatures.Creeper",
                "&c%player% didn't hear the hiss, and went boom");

        deathByCreature(player, playerDeathEvent, EntityType.ENDERMITE, "Death_By.Creatures.Endermite",
                "&cLike silverfish, endermites are just as annoying, right %player%?");

        deathByCreature(player, playerDeathEvent, EntityType.GUARDIAN, "Death_By.Creatures.Guardian",
                "&b%player% got caught trespassing on a guardians land. They paid the ultimate price.");

        deathByCreature(player, playerDeathEvent, EntityType.ELDER_GUARDIAN, "Death_By.Creatures.Elder_Guardian",
                "&b%player%, just tried trespassing and found themselves at the mercy of an elder guardian");

        // Fang damage is resolved inside deathByCreature through the fang's owner, so this call
        // matches only when the evoker entity is the damager.
        deathByCreature(player, playerDeathEvent, EntityType.EVOKER, "Death_By.Creatures.Evoker",
                "&c%player% needs to leave evokers alone from now on");

        deathByCreature(player, playerDeathEvent, EntityType.HOGLIN, "Death_By.Creatures.Hoglin",
                "%player%, tried to get some hoglin bacon, it didn't work...");

        deathByCreature(player, playerDeathEvent, EntityType.HUSK, "Death_By.Creatures.Husk",
                "&cHusks are mean, and strong. Right %player%?");

        deathByCreature(player, playerDeathEvent, EntityType.MAGMA_CUBE, "Death_By.Creatures.Magma_Cube",
                "&bMagma Slimes, hot and slimy. %player% has been magma slimmed");

        deathByCreature(player, playerDeathEvent, EntityType.POLAR_BEAR, "Death_By.Creatures.Polar_Bear",
                "&cBest to leave the polar bears alone from now on %player%");

        deathByCreature(player, playerDeathEvent, EntityType.RAVAGER, "Death_By.Creatures.Ravager",
                "&cThe name alone, should've told you not to mess with ravagers, %player%");

        deathByCreature(player, playerDeathEvent, EntityType.SHULKER, "Death_By.Creatures.Shulker",
                "&cNice try, better luck next time. Shulkers don't die that easily.");

        deathByCreature(player, playerDeathEvent, EntityType.SILVERFISH, "Death_By.Creatures.Silverfish",
                "&bSilverFish, are a pest. Keep an eye out next time %player%");

        // Pillager arrows are caught earlier by the arrow-shooter branch in deathByCreature, so
        // this type match applies only when the pillager itself is the damager.
        deathByCreature(player, playerDeathEvent, EntityType.PILLAGER, "Death_By.Creatures.Pillager",
                "&c%player%, just tried to pillage a pillager, it didn't go to plan...");

        deathByCreature(player, playerDeathEvent, EntityType.STRAY, "Death_By.Creatures.Stray",
                "&cStay away from the stray, %player%");

        deathByCreature(player, playerDeathEvent, EntityType.STRIDER, "Death_By.Creatures.Strider",
                "&bBetter to take longer strides to keep away from striders. hey, %player%");

        deathByCreature(player, playerDeathEvent, EntityType.VINDICATOR, "Death_By.Creatures.Vindicator",
                "&b%player%, just got vindicated by the vindicator");

        deathByCreature(player, playerDeathEvent, EntityType.ZOGLIN, "Death_By.Creatures.Zoglin",
                "Like piglin and hoglin, Best to leave these guys alone.");


        // Death by Environment.
        deathByEnvironment(player, playerDeathEvent, EntityDamageEvent.DamageCause.CUSTOM,"Death_By.Environmental.Unknown_Death",
                "&c%player%&b, just went poof and was dead... No one knows how...");

        // Environment checks run after all the creature checks, so a matching damage cause
        // replaces any creature message already set. Only the cause of the last damage decides the
        // match.
        deathByEnvironment(player, playerDeathEvent, EntityDamageEvent.DamageCause.DROWNING,"Death_By.Environmental.Drowning",
                "&c%player%&b, If you're going to go swimming, remember to breath...");

        deathByEnvironment(player, playerDeathEvent, EntityDamageEvent.DamageCause.LIGHTNING,"Death_By.Environmental.Lightning",
                "&bI see thor is not happy with %player%...");

        deathByEnvironment(player, playerDeathEvent, EntityDamageEvent.DamageCause.FIRE,"Death_By.Environmental.Fire",
                "&bAs &c%player% &bjust found out. Fire is very hot...");

        deathByEnvironment(player, playerDeathEvent, EntityDamageEvent.DamageCause.SUFFOCATION,"Death_By.Environmental.Suffocation",
                "&bDon't try breathing through blocks, it doesn't work. Am I right &c%player%?");

        deathByEnvironment(player, playerDeathEvent, EntityDamageEvent.DamageCause.FALL,"Death_By.Environmental.Fall",
                "&bTip: don't try jumping off tall places, or you'll end up like &c%player%");

        deathByEnvironment(player, playerDeathEvent, EntityDamageEvent.DamageCause.LAVA,"Death_By.Environmental.Lava",
                "&c%player% &bjust tried swimming in lava, it didn't go so well...");

        deathByEnvironment(player, playerDeathEvent, EntityDamageEvent.DamageCause.VOID,"Death_By.Environmental.Void",
                "&bThere is a reason people stay out of the void %player%...");

        deathByEnvironment(player, playerDeathEvent, EntityDamageEvent.DamageCause.POISON,"Death_By.Environmental.Poison",
                "&bPosion.. What a way to go %player%...");

        deathByEnvironment(player, playerDeathEvent, EntityDamageEvent.DamageCause.MAGIC,"Death_By.Environmental.Magic",
                "&bAvada Kedavra! Just like that %player% is now dead.");

        deathByEnvironment(player,playerDeathEvent, EntityDamageEvent.DamageCause.BLOCK_EXPLOSION, "Death_By.Environmental.Block_Explosion",
                "&cBlock go boom, %player% go boom");
    }


    /*
    this sets the death message for the specific creature the player was killed by.
     */
    private void deathByCreature(Player player, PlayerDeathEvent playerDeathEvent, EntityType entityType, String messagePath, String fallbackMessage) {
        // A missing last-damage cause, or one not caused by an entity, fails this test and leaves
        // the message unchanged.
        if (!(player.getLastDamageCause() instanceof EntityDamageByEntityEvent))
            return;

        EntityDamageByEntityEvent entityDamageByEntityEvent = (EntityDamageByEntityEvent) player.getLastDamageCause();

        // Player damagers are left to the PvP path, so no creature message replaces whatever is
        // already set.
        if (entityDamageByEntityEvent.getDamager() instanceof Player)
            return;

        // The fangs are the damaging entity, so a type comparison with EVOKER would not match
        // them; the owner identifies the evoker. Each special branch returns, which skips the type
        // check at the end.
        if (entityDamageByEntityEvent.getDamager() instanceof EvokerFangs) {
            EvokerFangs evokerFangs = (EvokerFangs) entityDamageByEntityEvent.getDamager();
            if (evokerFangs.getOwner() instanceof Evoker) {
                playerDeathEvent.setDeathMessage(Utilities.colourise(MessagesHandler.playerMessage("Death_By.Creatures.Evoker","&c%player% needs to leave the evil evokers alone from now on")
                        .replace("%player%",player.getDisplayName())));
                return;
            }
        }

        // Tested before the Fireball branch because a dragon fireball is also a Fireball and would
        // otherwise reach the ghast check.
        if (entityDamageByEntityEvent.getDamager() instanceof DragonFireball) {
            DragonFireball dragonFireball = (DragonFireball) entityDamageByEntityEvent.getDamager();
            if (dragonFireball.getShooter() instanceof EnderDragon) {
                playerDeathEvent.setDeathMessage(Utilities.colourise(MessagesHandler.playerMessage("Death_By.Creatures.Enderdragon","&b%player% died trying to steal the dragons egg...")
                        .replace("%player%",player.getDisplayName())));
                return;
            }
        }

        // For arrows, the shooter, not the arrow, identifies the creature. Arrows from any other
        // shooter fall through to the type check, where the ARROW type matches none of the types
        // passed in.
        if (entityDamageByEntityEvent.getDamager() instanceof Arrow) {
            Arrow arrow = (Arrow) entityDamageByEntityEvent.getDamager();
            if (arrow.getShooter() instanceof Skeleton) {
                playerDeathEvent.setDeathMessage(Utilities.colourise(MessagesHandler.playerMessage("Death_By.Creatures.Skeleton","&b%player% just took an arrow to the knee by a skeleton"))
                        .replace("%player%", player.getDisplayName()));
                return;
            }

            if (arrow.getShooter() instanceof Pillager) {
                playerDeathEvent.setDeathMessage(Utilities.colourise(MessagesHandler.playerMessage("Death_By.Creatures.Pillager","&bYou never know what you're going to get with pillagers... right %player%?")
                        .replace("%player%",player.getDisplayName())));
                return;
            }
        }

        // Any fireball not shot by a ghast ends the call with the message unchanged.
        if (entityDamageByEntityEvent.getDamager() instanceof Fireball) {
            Fireball fireball = (Fireball) entityDamageByEntityEvent.getDamager();
            if (!(fireball.getShooter() instanceof Ghast))
                return;

            // No return follows, so control reaches the type check. The fireball's own type equals
            // none of the creature types passed from onPlayerDeath, so this message stays.
            playerDeathEvent.setDeathMessage(Utilities.colourise(MessagesHandler.playerMessage("Death_By.Creatures.Ghast","&b%player% just tried to play dodgeball with a ghast and lost"))
                    .replace("%player%", player.getDisplayName()));
        }

        // Covers direct damage: the damager's type must equal the type this call was made for. For
        // example, a zombie damager has type ZOMBIE and matches only the ZOMBIE call.
        if (!entityDamageByEntityEvent.getDamager().getType().equals(entityType))
            return;

        // The configured text, or the fallback if there is none, gets %player% replaced with the
        // victim's display name.
        playerDeathEvent.setDeathMessage(Utilities.colourise(MessagesHandler.playerMessage(messagePath,fallbackMessage))
                .replace("%player%", player.getDisplayName()));
    }

    /*
    sets the death message for the environmental cause of death
     */

    private void deathByEnvironment(Player player, PlayerDeathEvent playerDeathEvent, EntityDamageEvent.DamageCause damageCause, String messagePath, String fallbackMessage) {
        // With no recorded damage cause there is no environmental message.
        if (player.getLastDamageCause() == null)
            return;

        // The cause must equal the enum constant exactly. For example, a fall reports FALL, and
        // only the FALL call sets its message.
        if(!(player.getLastDamageCause().getCause().equals(damageCause)))
            return;

        playerDeathEvent.setDeathMessage(Utilities.colourise(MessagesHandler.playerMessage(messagePath,fallbackMessage))
                .replace("%player%", player.getDisplayName()));
    }


    /*
    This is used to log the pvp deaths if enabled.
     */

    private void logPvpDeath(Player player, Player killer) {
        String playerTime;
        // The world name comes from the victim's location, where the death happened.
        String world = player.getLocation().getWorld().getName();

        // onPlayerDeath calls this only with a non-null killer, so this guard does not change that
        // path.
        if (killer == null) return;
        if (!(configFile.getBoolean("Log_PvP_Deaths"))) return;

        // US gives month-day-year, CHN gives year-month-day, and any other value gives
        // day-month-year, all with 24-hour time to the second.
        switch(configFile.getString("Time_Format")) {
            case "US":
                playerTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("MM-dd-yyyy HH:mm:ss"));
                break;
            case "CHN":
                playerTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
                break;
            default:
                playerTime = LocalDateTime.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy HH:mm:ss"));
                break;
        }

        // The timestamp is the section key, so two kills logged in the same second share it, and
        // the later one replaces the earlier section.
        logFile.createSection(playerTime);
        logFile.set(playerTime + ".Player Killed", player.getName());
        logFile.set(playerTime + ".Killed By", killer.getName());
        logFile.set(playerTime + ".Killer Is Op", killer.isOp());
        logFile.set(playerTime + ".Killer Is Flying", killer.isFlying());
        // The game mode is stored by its enum name, for example SURVIVAL.
        logFile.set(playerTime + ".Killers Gamemode", killer.getGameMode().name());

        // An empty hand has no item meta.
        ItemMeta weaponMeta = killer.getInventory().getItemInMainHand().getItemMeta();
        logFile.createSection(playerTime + ".Weapon");
        // An empty hand reports type AIR; its null meta leaves Name unset and sets Enchants to
        // false.
        logFile.set(playerTime + ".Weapon.Item", killer.getInventory().getItemInMainHand().getType().name());
        logFile.set(playerTime + ".Weapon.Name", weaponMeta != null ? weaponMeta.getDisplayName() : null);
        logFile.set(playerTime + ".Weapon.Enchants", weaponMeta != null && weaponMeta.hasEnchants());

        logFile.createSection(playerTime + ".Location");
        logFile.set(playerTime + ".Location.World", world);
        // Block coordinates are floored, so an X of -3.7 is logged as -4.
        logFile.set(playerTime + ".Location.X", player.getLocation().getBlockX());
        logFile.set(playerTime + ".Location.Y", player.getLocation().getBlockY());
        logFile.set(playerTime + ".Location.Z", player.getLocation().getBlockZ());

        // The log file is written to disk after every logged kill.
        OmegaDeath.getInstance().getLogFile().saveConfig();
    }

    /*
    this is the event when a player is killed by another player
     */

    private void deathByPlayer(Player player, Player killer, PlayerDeathEvent playerDeathEvent) {

        /*
        if enabled in the config. this will set the death message to the one below.
         */

        if (configFile.getBoolean("Death_By_Player_Messages")) {
            // Uses account names rather than display names. %hearts_remaining% is the killer's
            // health halved, so 13.0 health gives 6.5. With the option off, the message stays
            // null.
            playerDeathEvent.setDeathMessage(MessagesHandler.playerMessage("PvP_Death_Messages.Killed_By_Player",
                            "&c%killer% &bhas just killed &c%player% &busing &c%weapon% &band they only had &c%hearts_remaining% &bhearts left!")
                    .replace("%player%", player.getName())
                    .replace("%killer%", killer.getName())
                    .replace("%weapon%", killer.getInventory().getItemInMainHand().getType().name())
                    .replace("%hearts_remaining%", String.valueOf(killer.getHealth()/2)));
        }

        /*
        Killer penalties, skipped if the killer can bypass them. Nothing further happens unless Killer_Charges is
        enabled. If the killer can afford the configured cost, it is withdrawn from their balance and they are told
        how much was taken; that is then the only penalty.
         */

        if (Utilities.checkPermissions(killer,true,"omegadeath.penalty.bypass","omegadeath.*"))
            return;

        if (!(configFile.getBoolean("Killer_Penalty.Killer_Charges.Enabled"))) return;

        // The balance comes from the plugin's economy handle, looked up for the killer.
        double killerBalance = OmegaDeath.getInstance().getEconomy().getBalance(killer);

        // With a Cost of 100, a balance of 150 is charged 100 and the killer is told 100.0 was
        // taken. A balance of 50 skips the fine and falls through to the potion penalty.
        if (killerBalance >= configFile.getDouble("Killer_Penalty.Killer_Charges.Cost")) {
            OmegaDeath.getInstance().getEconomy().withdrawPlayer(killer,
                    OmegaDeath.getInstance().getConfigFile().getConfig().getDouble("Killer_Penalty.Killer_Charges.Cost"));
            Utilities.message(killer,MessagesHandler.playerMessage("PvP_Death_Messages.Killer_Charge_Message","&cThe amount of $%money_taken% has been taken from your account to pay murder fines")
                    .replace("%money_taken%", String.valueOf(configFile.getDouble("Killer_Penalty.Killer_Charges.Cost"))));
            return;
        }



        /*
        if this isnt enabled. just return out of the method totally.
         */

        if (!(OmegaDeath.getInstance().getConfigFile().getConfig().getBoolean("Killer_Penalty.Enabled"))) return;

        /*
        the killer couldn't pay the fine, so they are told they have been penalised, given the configured potion
        effects for the configured time, and marked in the penalty map.
         */

        Utilities.message(killer,MessagesHandler.playerMessage("PvP_Death_Messages.Killer_Penalty_Message",
                "&bFor killing another player, you have been penalised!"));
        // Each listed name is looked up with PotionEffectType.getByName. Timer is in seconds and
        // is multiplied by 20 ticks, so a Timer of 30 gives 600 ticks.
        for (String potionEffect : configFile.getStringList("Killer_Penalty.Potion_Effect")) {
            Utilities.addPotionEffect(killer, PotionEffectType.getByName(potionEffect), configFile.getInt("Killer_Penalty.Timer") * 20, 1);
        }
        // Flags the killer in PlayerListener's shared penalty map by UUID. A repeat offence just
        // writes true again.
        PlayerListener.getPenatlyMap().put(killer.getUniqueId(), true);
    }
    /*
    this is for when the player dies, if the player has death effects turned on in their data
    it'll check if particles are enabled in the config. if they are, it'll spawn the particle defined in the config

    this is the same for sounds but the sounds it plays at the players location.
     */

    private void deathEffects(Player player) {

        // Both names are read before the per-player check. They must match Particle and Sound
        // constants exactly, because valueOf throws on any other name.
        String particles = configFile.getString("Particle_Effect");
        String sound = configFile.getString("Sound_Effect");

        // A player with no DeathEffects entry reads as false, so effects stay off until the flag
        // is set to true.
        if (!(playerData.getBoolean(player.getUniqueId() + ".DeathEffects"))) return;

        if (configFile.getBoolean("Death_Particles")) {
            // Player.spawnParticle shows a single particle to the dying player only.
            player.spawnParticle(Particle.valueOf(particles), player.getLocation(), 1);
        }
        if (configFile.getBoolean("Death_Sounds")) {
            // Played at the player's location for that player only, at volume and pitch 1.0.
            player.playSound(player.getLocation(), Sound.valueOf(sound), 1.0f, 1.0f);
        }
    }

    /*
    deathCounter this first checks if the death counter is enabled in the config and the player has the permission
    node. if so, it'll get the players death count in the playerData, add 1 new death on and save it.
     */

    private void deathCounter(Player player) {
        int currentDeathCount;

        // The config switch is checked first, then the permission; either one failing leaves the
        // count untouched.
        if (!(configFile.getBoolean("Death_Counter"))) return;
        if (!(Utilities.checkPermissions(player, true, "omegadeath.deathcount","omegadeath.*"))) return;
        // A missing count reads as 0, so a player's first recorded death stores 1.
        currentDeathCount = playerData.getInt(player.getUniqueId().toString() + ".Death_Count");
        playerData.set(player.getUniqueId().toString() + ".Death_Count", currentDeathCount + 1);
        // Player data is saved to disk after every counted death.
        OmegaDeath.getInstance().getPlayerData().saveConfig();
    }

}
