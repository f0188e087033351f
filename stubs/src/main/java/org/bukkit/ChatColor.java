// Stand-in for Bukkit's ChatColor: only the translation of alternate colour codes.
package org.bukkit;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatColor {
    private static final char COLOR_CHAR = '\u00A7';

    private ChatColor() {
    }

    /**
     * Turns the given character, followed by a colour or format code, into the section sign.
     */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        Matcher matcher = Pattern.compile(Pattern.quote(String.valueOf(altColorChar)) + "([0-9a-fk-or])",
                Pattern.CASE_INSENSITIVE).matcher(textToTranslate);
        StringBuilder translated = new StringBuilder();
        while (matcher.find())
            matcher.appendReplacement(translated, COLOR_CHAR + matcher.group(1).toLowerCase());
        matcher.appendTail(translated);
        return translated.toString();
    }
}
