/*
 * Charges players a configured death cost one tick after they respawn. Players without the bypass
 * permission who cannot pay get penalty potion effects instead, if penalties are enabled, and are
 * flagged true in the static penalty map. The milk-bucket handler reads that flag to stop milk
 * from clearing penalty effects. The potion-effect handler sets the flag false or drops the entry
 * as effects end. Joining players with the update permission are told when a different version is
 * reported. The configuration object is fetched once when the listener is built and read on every
 * event.
 */
package me.evrolin.omegadeath.events;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.evrolin.omegadeath.OmegaDeath;
import me.evrolin.omegadeath.library.SpigotUpdater;
import me.evrolin.omegadeath.library.Utilities;
import me.evrolin.omegadeath.utilities.MessagesHandler;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityPotionEffectEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scheduler.BukkitRunnable;

public class PlayerListener implements Listener {

    /**
     * Per-player penalty state: true after penalty effects are applied, false once the player has
     * no active effects, and absent when untracked. It is static, so every instance and any caller
     * of the getter share one map.
     */
    private static final Map<UUID, Boolean> penatlyMap = new HashMap<>();

    private static final Map<UUID, Location> playerLocation = new HashMap<>();

    private final FileConfiguration configFile = OmegaDeath.getInstance().getConfigFile().getConfig();

    @EventHandler
    public void onPlayerJoin(PlayerJoinEvent playerJoinEvent) {
        final Player player = playerJoinEvent.getPlayer();

        if (!Utilities.checkPermissions(player, true, "omegadeath.update", "omegadeath.*"))
            return;

        new SpigotUpdater(OmegaDeath.getInstance(), 73535).getVersion(version -> {

            // The notice is skipped when the reported version equals the running one, ignoring
            // case, so "1.2" against "1.2" sends nothing.
            if (OmegaDeath.getInstance().getDescription().getVersion().equalsIgnoreCase(version))
                return;

            final PluginDescriptionFile pdf = OmegaDeath.getInstance().getDescription();

            Utilities.message(player, "&bA new version of &c" + pdf.getName() + " &bis avaliable!",
                    "&bCurrent Version: &c" + pdf.getVersion() + " &b> New Version: &c" + version,
                    "&bGrab it here:&c https://spigotmc.org/resources/73535");
        });
    }

    @EventHandler
    public void onPlayerRespawn(PlayerRespawnEvent playerRespawnEvent) {
        final Player player = playerRespawnEvent.getPlayer();

        // Delayed by one tick, so the charge or penalty runs after the respawn event has finished
        // rather than inside it.
        new BukkitRunnable() {
            @Override
            public void run() {

                final double playerBalance = OmegaDeath.getInstance().getEconomy().getBalance(player);

                //  Check if players have permission to avoid the penalty
                if (Utilities.checkPermissions(player, true, "omegadeath.penalty.bypass", "omegadeath.*"))
                    return;

                //  Charges the player if they can afford the death costs
                if (playerBalance >= configFile.getDouble("Death_Money")) {

                    //  Removes money on death
                    OmegaDeath.getInstance().getEconomy().withdrawPlayer(player, configFile.getDouble("Death_Money"));

                    //  Send message to specified player
                    Utilities.message(player, MessagesHandler.playerMessage("Death_Money", "&cThe amount of $%money_taken% has been taken from your account to pay for the death costs")
                            .replace("%money_taken%", String.valueOf(configFile.getDouble("Death_Money"))));
                } else {

                    // The comparison uses >=, so with Death_Money 50 a balance of exactly 50 is
                    // charged and 49.99 falls through to here. With Death_Penalty off, such a
                    // player is neither charged nor penalised. Otherwise each listed effect lasts
                    // Death_Penalty_Effect.Timer times 20 ticks (30 becomes 600), and the player's
                    // map entry is set true.
                    if (!configFile.getBoolean("Death_Penalty"))
                        return;

                    //  Send message to specified player
                    Utilities.message(player, MessagesHandler.playerMessage("Death_Penalty", "&cYou have been penalised for not having the required money to pay the death taxes"));

                    //  Sets the penalty potion effects to specified player
                    for (String potionEffect : configFile.getStringList("Death_Penalty_Effect.Potion_Effect")) {

                        //  Adds the potion effect to the specified entity
                        Utilities.addPotionEffect(player, PotionEffectType.getByName(potionEffect),
                                configFile.getInt("Death_Penalty_Effect.Timer")*20,
                                1,
                                true, true, true);
                    }

                    //  Adds the player variables to the map
                    penatlyMap.put(player.getUniqueId(), true);
                }
            }
        }.runTaskLater(OmegaDeath.getInstance(), 1);
    }

    @EventHandler
    public void penatlyBucketCancel(PlayerItemConsumeEvent itemConsumeEvent) {
        final Player player = itemConsumeEvent.getPlayer();

        if (!itemConsumeEvent.getItem().getType().equals(Material.MILK_BUCKET))
            return;

        // Cancels the drink when any active effect's type name matches a configured penalty name
        // and the player's flag is true. If the flag is not true at the first match, the method
        // returns at once with no message.
        for (PotionEffect potionEffect : player.getActivePotionEffects()) {
            for (String penaltyEffects : configFile.getStringList("Death_Penalty_Effect.Potion_Effect")) {

                if (!potionEffect.getType().getName().equals(penaltyEffects))
                    continue;

                if (!Boolean.TRUE.equals(penatlyMap.get(player.getUniqueId())))
                    return;

                itemConsumeEvent.setCancelled(true);
            }
        }

        // isCancelled also reports a cancellation made by an earlier handler, so the message can
        // appear in that case too.
        if (!itemConsumeEvent.isCancelled())
            return;

        Utilities.message(player, MessagesHandler.playerMessage("Failed_Penalty_Removal", "&cSorry, but you can not remove the penalty effects."));
    }

    @EventHandler
    public void potionExpireEvent(EntityPotionEffectEvent potionEffectEvent) {

        if (!(potionEffectEvent.getEntity() instanceof Player))
            return;

        final Player player = ((Player) potionEffectEvent.getEntity()).getPlayer();

        //  Only handles players tracked in the penalty map
        if (!penatlyMap.containsKey(player.getUniqueId()))
            return;

        //  Marks the penalty as over once no effects remain
        if (player.getActivePotionEffects().size() == 0) {

            // The entry is kept but set false, so the milk check stops blocking while the player
            // stays tracked.
            penatlyMap.put(player.getUniqueId(), false);
            return;
        } else if (!potionEffectEvent.getCause().equals(EntityPotionEffectEvent.Cause.EXPIRATION))
            return;

        // Only an expiring effect whose name appears in the Death_Penalty_Effect or Killer_Penalty
        // lists removes the entry. Effects removed by other causes, such as milk or commands,
        // leave the entry as it is.
        for (String potionEffect : configFile.getStringList("Death_Penalty_Effect.Potion_Effect")) {
            if (potionEffectEvent.getOldEffect().getType().getName().equals(potionEffect))
                penatlyMap.remove(player.getUniqueId());
        }

        for (String potionEffect : configFile.getStringList("Killer_Penalty.Potion_Effect")) {
            if (potionEffectEvent.getOldEffect().getType().getName().equals(potionEffect))
                penatlyMap.remove(player.getUniqueId());
        }
    }

    /**
     * Returns the live map, so changes made by callers affect these handlers directly.
     */
    public static Map<UUID, Boolean> getPenatlyMap() {
        return penatlyMap;
    }

    public static Map<UUID, Location> getPlayerLocation() {
        return playerLocation;
    }
}
