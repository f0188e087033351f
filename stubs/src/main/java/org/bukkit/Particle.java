// Stand-in for Bukkit's Particle: the particle that the shipped config.yml names.
package org.bukkit;

public enum Particle {
    SOUL
}
