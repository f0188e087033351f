// Stand-in for Bukkit's Sound: the sound that the shipped config.yml names.
package org.bukkit;

public enum Sound {
    ENTITY_PLAYER_DEATH
}
