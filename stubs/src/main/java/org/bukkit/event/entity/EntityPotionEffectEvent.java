// Stand-in for Bukkit's EntityPotionEffectEvent: an entity's potion effect changed for a cause.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.potion.PotionEffect;

public class EntityPotionEffectEvent extends EntityEvent {
    private final PotionEffect oldEffect;
    private final Cause cause;

    public EntityPotionEffectEvent(Entity entity, PotionEffect oldEffect, Cause cause) {
        super(entity);
        this.oldEffect = oldEffect;
        this.cause = cause;
    }

    public PotionEffect getOldEffect() {
        return oldEffect;
    }

    public Cause getCause() {
        return cause;
    }

    /**
     * Only two of Bukkit's causes exist in this stub.
     */
    public enum Cause {
        EXPIRATION, MILK
    }
}
