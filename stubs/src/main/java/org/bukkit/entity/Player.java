// Stand-in for a Bukkit player: it records the messages, potion effects, particles and sounds it is sent.
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Particle;
import org.bukkit.Sound;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Player extends Entity implements OfflinePlayer {
    public final List<String> messages = new ArrayList<>();
    public final List<Particle> particles = new ArrayList<>();
    public final List<Sound> sounds = new ArrayList<>();
    public final Set<String> permissions = new HashSet<>();
    private final Map<PotionEffectType, PotionEffect> potionEffects = new LinkedHashMap<>();
    private final UUID uniqueId = UUID.randomUUID();
    private final PlayerInventory inventory = new PlayerInventory();
    private final String name;
    private final Location location;
    private Player killer;
    private EntityDamageEvent lastDamageCause;
    private double health = 20;
    private boolean op;

    public Player(String name, Location location) {
        super(EntityType.PLAYER);
        this.name = name;
        this.location = location;
    }

    public Player getPlayer() {
        return this;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return name;
    }

    @Override
    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location;
    }

    public Player getKiller() {
        return killer;
    }

    public void setKiller(Player killer) {
        this.killer = killer;
    }

    public EntityDamageEvent getLastDamageCause() {
        return lastDamageCause;
    }

    public void setLastDamageCause(EntityDamageEvent event) {
        lastDamageCause = event;
    }

    public double getHealth() {
        return health;
    }

    /**
     * There is no range check here, while Bukkit rejects health below zero or above the maximum.
     */
    public void setHealth(double health) {
        this.health = health;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean value) {
        op = value;
    }

    /**
     * Always false in this stub, whatever the player does.
     */
    public boolean isFlying() {
        return false;
    }

    /**
     * Always survival in this stub.
     */
    public GameMode getGameMode() {
        return GameMode.SURVIVAL;
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /**
     * Only names added to permissions count, and being op grants nothing, unlike Bukkit's op
     * defaults.
     */
    public boolean hasPermission(String name) {
        return permissions.contains(name);
    }

    public void sendMessage(String message) {
        messages.add(message);
    }

    /**
     * Only the particle is recorded; location and count are ignored.
     */
    public void spawnParticle(Particle particle, Location location, int count) {
        particles.add(particle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        sounds.add(sound);
    }

    public boolean addPotionEffect(PotionEffect effect) {
        potionEffects.put(effect.getType(), effect);
        return true;
    }

    public Collection<PotionEffect> getActivePotionEffects() {
        return new ArrayList<>(potionEffects.values());
    }
}
