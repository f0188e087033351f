// Stand-in for a Bukkit pillager.
package org.bukkit.entity;

public class Pillager extends Entity {
    public Pillager() {
        super(EntityType.PILLAGER);
    }
}
