/*
 * Turns '&' colour codes in text into Minecraft chat colours.
 */
package me.evrolin.omegadeath.utils;

import org.bukkit.ChatColor;

public class ColourUtil {
    public static String Colourize(final String text) {
        return ChatColor.translateAlternateColorCodes('&', text);
    }
}
