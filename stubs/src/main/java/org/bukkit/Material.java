// Stand-in for Bukkit's Material: the item types that the plug-in, its tests and the example use.
package org.bukkit;

public enum Material {
    AIR, BREAD, DIAMOND_SWORD, MILK_BUCKET
}
