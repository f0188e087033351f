// Stand-in for a Bukkit skeleton.
package org.bukkit.entity;

public class Skeleton extends Entity {
    public Skeleton() {
        super(EntityType.SKELETON);
    }
}
