// Stand-in for a Bukkit fireball.
package org.bukkit.entity;

public class Fireball extends Projectile {
    public Fireball(Entity shooter) {
        this(EntityType.FIREBALL, shooter);
    }

    protected Fireball(EntityType type, Entity shooter) {
        super(type, shooter);
    }
}
