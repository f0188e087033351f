// Stand-in for a Bukkit evoker.
package org.bukkit.entity;

public class Evoker extends Entity {
    public Evoker() {
        super(EntityType.EVOKER);
    }
}
