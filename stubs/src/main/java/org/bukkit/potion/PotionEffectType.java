// Stand-in for Bukkit's PotionEffectType: the effects that the shipped config.yml and the tests name.
package org.bukkit.potion;

import java.util.HashMap;
import java.util.Map;

public final class PotionEffectType {
    private static final Map<String, PotionEffectType> byName = new HashMap<>();

    public static final PotionEffectType BLINDNESS = new PotionEffectType("BLINDNESS");
    public static final PotionEffectType SLOW = new PotionEffectType("SLOW");
    public static final PotionEffectType SPEED = new PotionEffectType("SPEED");
    public static final PotionEffectType WEAKNESS = new PotionEffectType("WEAKNESS");

    private final String name;

    private PotionEffectType(String name) {
        this.name = name;
        byName.put(name, this);
    }

    /**
     * Null for a name that is no effect.
     */
    public static PotionEffectType getByName(String name) {
        return byName.get(name);
    }

    public String getName() {
        return name;
    }
}
