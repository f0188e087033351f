// Stand-in for Bukkit's ItemMeta: a display name; the stand-in has no enchantments.
package org.bukkit.inventory.meta;

public class ItemMeta {
    private String displayName = "";

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String name) {
        displayName = name;
    }

    public boolean hasEnchants() {
        return false;
    }
}
