// Stand-in for a Bukkit ghast.
package org.bukkit.entity;

public class Ghast extends Entity {
    public Ghast() {
        super(EntityType.GHAST);
    }
}
