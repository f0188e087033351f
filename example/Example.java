// Plays the server's part: loads the built plug-in jar through its plugin.yml, hands it the in-memory
// economy, enables it and plays a few deaths and a respawn, printing what the players see.
import java.io.File;
import java.util.ArrayList;

import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.economy.MemoryEconomy;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

public class Example {
    public static void main(String[] args) throws Exception {
        Economy economy = new MemoryEconomy();
        // Registered before the plug-in is enabled, because onEnable looks the economy up once and
        // keeps it.
        Bukkit.getServicesManager().register(Economy.class, economy);
        // Reads the built jar from target, so the project has to be packaged before this runs.
        Plugin plugin = Bukkit.getPluginManager().loadPlugin(new File("target/OmegaDeath.jar"));
        Bukkit.getPluginManager().enablePlugin(plugin);

        World world = new World("world");
        Player steve = new Player("Steve", new Location(world, 10, 64, -5));
        Player alex = new Player("Alex", new Location(world, 12, 64, -5));
        // The death-count permission lets the plug-in count Steve's deaths in its player data.
        steve.permissions.add("omegadeath.deathcount");

        // The last damage cause picks the death message: a zombie attack first, then drowning.
        steve.setLastDamageCause(new EntityDamageByEntityEvent(new Entity(EntityType.ZOMBIE), steve, DamageCause.ENTITY_ATTACK));
        die(steve);
        steve.setLastDamageCause(new EntityDamageEvent(steve, DamageCause.DROWNING));
        die(steve);

        // Alex's 100, his 15 health and his diamond sword make this a PvP death: the message
        // reports 7.5 hearts, and the murder fine leaves a balance of 50.
        economy.depositPlayer(alex, 100);
        alex.setHealth(15);
        alex.getInventory().setItemInMainHand(new ItemStack(Material.DIAMOND_SWORD));
        steve.setKiller(alex);
        die(steve);
        System.out.println("Alex's balance: " + economy.getBalance(alex));

        // The 25 covers the death cost, which is charged only when the scheduler ticks, so the
        // balance is printed after tick().
        economy.depositPlayer(steve, 25);
        Bukkit.getPluginManager().callEvent(new PlayerRespawnEvent(steve));
        Bukkit.getScheduler().tick();
        System.out.println("Steve's balance: " + economy.getBalance(steve));

        for (Player player : new Player[]{steve, alex})
            for (String message : player.messages)
                System.out.println("To " + player.getName() + ": " + message);
        System.out.println("Data folder: " + String.join(", ", new File("target/OmegaDeath").list()));
    }

    private static void die(Player player) {
        // The vanilla message goes in, and the printed one shows what the listener replaced it
        // with, or null if the listener cleared it.
        PlayerDeathEvent event = new PlayerDeathEvent(player, new ArrayList<>(), player.getName() + " died");
        Bukkit.getPluginManager().callEvent(event);
        System.out.println("Death message: " + event.getDeathMessage());
    }
}
