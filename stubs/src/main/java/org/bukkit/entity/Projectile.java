// Stand-in for a Bukkit projectile: an entity with the entity that shot it.
package org.bukkit.entity;

public class Projectile extends Entity {
    private final Entity shooter;

    public Projectile(EntityType type, Entity shooter) {
        super(type);
        this.shooter = shooter;
    }

    public Entity getShooter() {
        return shooter;
    }
}
