// Stand-in for a Bukkit dragon fireball.
package org.bukkit.entity;

public class DragonFireball extends Fireball {
    public DragonFireball(Entity shooter) {
        super(EntityType.DRAGON_FIREBALL, shooter);
    }
}
