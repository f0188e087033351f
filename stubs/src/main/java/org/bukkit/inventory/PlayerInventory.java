// Stand-in for Bukkit's PlayerInventory: only the item in the main hand, air at first.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory {
    private ItemStack itemInMainHand = new ItemStack(Material.AIR);

    public ItemStack getItemInMainHand() {
        return itemInMainHand;
    }

    public void setItemInMainHand(ItemStack item) {
        itemInMainHand = item;
    }
}
