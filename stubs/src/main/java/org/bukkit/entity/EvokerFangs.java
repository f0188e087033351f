// Stand-in for Bukkit's evoker fangs: an entity with the entity that summoned it.
package org.bukkit.entity;

public class EvokerFangs extends Entity {
    private final Entity owner;

    public EvokerFangs(Entity owner) {
        super(EntityType.EVOKER_FANGS);
        this.owner = owner;
    }

    public Entity getOwner() {
        return owner;
    }
}
