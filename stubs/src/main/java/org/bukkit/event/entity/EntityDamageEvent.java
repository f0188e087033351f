// Stand-in for Bukkit's EntityDamageEvent: an entity hurt by a cause.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

public class EntityDamageEvent extends EntityEvent {
    private final DamageCause cause;

    public EntityDamageEvent(Entity damagee, DamageCause cause) {
        super(damagee);
        this.cause = cause;
    }

    public DamageCause getCause() {
        return cause;
    }

    /**
     * Only some of Bukkit's damage causes exist here.
     */
    public enum DamageCause {
        BLOCK_EXPLOSION, CUSTOM, DROWNING, ENTITY_ATTACK, FALL, FIRE, LAVA, LIGHTNING, MAGIC, POISON, PROJECTILE,
        SUFFOCATION, VOID
    }
}
