// Stand-in for a Bukkit ender dragon.
package org.bukkit.entity;

public class EnderDragon extends Entity {
    public EnderDragon() {
        super(EntityType.ENDER_DRAGON);
    }
}
