// Stand-in for Bukkit's ItemMeta: the stand-in's items have no display name and no enchantments.
package org.bukkit.inventory.meta;

public class ItemMeta {
    public String getDisplayName() {
        return "";
    }

    public boolean hasEnchants() {
        return false;
    }
}
