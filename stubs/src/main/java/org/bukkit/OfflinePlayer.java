// Stand-in for Bukkit's OfflinePlayer, the key of Vault's balances.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {
    UUID getUniqueId();
}
