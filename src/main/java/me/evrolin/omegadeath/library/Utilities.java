/*
 * Static helpers with no state, for permission checks, coloured chat and potion effects; each
 * wraps one or two calls.
 */
package me.evrolin.omegadeath.library;

import me.evrolin.omegadeath.utils.ColourUtil;

import org.bukkit.entity.Player;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Utilities {

    /**
     * True when the player holds any of the permissions, or is an operator while allowOp is set.
     */
    public static boolean checkPermissions(Player player, boolean allowOp, String... permissions) {
        // This check comes before the loop, so with allowOp an operator passes while holding none
        // of the permissions; with no permissions given and allowOp false, the answer is false.
        if (allowOp && player.isOp())
            return true;

        for (String permission : permissions) {
            if (player.hasPermission(permission))
                return true;
        }
        return false;
    }

    /**
     * Sends each message as its own line, in colour.
     */
    public static void message(Player player, String... messages) {
        // An empty array sends nothing.
        for (String message : messages)
            player.sendMessage(colourise(message));
    }

    public static String colourise(String text) {
        return ColourUtil.Colourize(text);
    }

    public static void addPotionEffect(Player player, PotionEffectType type, int duration, int amplifier) {
        player.addPotionEffect(new PotionEffect(type, duration, amplifier));
    }

    /**
     * Also sets the effect's ambient, particle and icon flags, which the shorter overload leaves
     * at the PotionEffect defaults.
     */
    public static void addPotionEffect(Player player, PotionEffectType type, int duration, int amplifier,
                                       boolean ambient, boolean particles, boolean icon) {
        player.addPotionEffect(new PotionEffect(type, duration, amplifier, ambient, particles, icon));
    }
}
