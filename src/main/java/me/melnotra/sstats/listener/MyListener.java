/*
 * Bukkit listener that keeps the shared ranking map Main.api.topLevel current as island levels
 * change, and shields the armor stands held in Main.api.dataLevel from player clicks and entity
 * damage. Level events either update an owner's entry and call updateSameTopTen, or call update()
 * when a tracked owner falls below the lowest tracked level.
 */
package me.melnotra.sstats.listener;

import com.wasteofplastic.askyblock.events.IslandLevelEvent;

import java.util.Collections;
import java.util.UUID;

import me.melnotra.sstats.DataArmorStand;
import me.melnotra.sstats.Main;

import org.bukkit.entity.ArmorStand;
import org.bukkit.entity.EntityType;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.player.PlayerInteractAtEntityEvent;
import org.bukkit.event.player.PlayerInteractEntityEvent;

public class MyListener implements Listener {
    @EventHandler
    public void onIslandLevelUp(IslandLevelEvent e) {
        int lvl = e.getLevel();
        UUID uuid = e.getIslandOwner();

        // Lowest level currently tracked, e.g. values {50, 30, 80} give 30; Collections.min throws
        // if topLevel is empty.
        int min = Collections.min(Main.api.topLevel.values());

        // An untracked owner below that floor is ignored, e.g. level 20 against 30.
        if (lvl < min && !Main.api.topLevel.containsKey(uuid)) return;

        if (Main.api.topLevel.containsKey(uuid)) {
            // A tracked owner still at or above the floor just gets its stored level replaced.
            if (lvl >= min) {
                Main.api.topLevel.remove(uuid);
                Main.api.topLevel.put(uuid, lvl);
                Main.api.updateSameTopTen();
            } else {
                // A tracked owner that dropped below the floor triggers update() instead of a
                // simple replace.
                Main.api.update();
            }
        } else {
            if (lvl >= min) {
                // A newly qualifying owner is added; nothing is removed here, so the map can grow.
                Main.api.topLevel.put(uuid, lvl);
                Main.api.updateSameTopTen();
            }
        }
    }

    // PREVENT CLICK ARMOR
    @EventHandler
    public void onInteractArmorStand(PlayerInteractEntityEvent e) {
        if (e.getRightClicked().getType() == EntityType.ARMOR_STAND) {
            ArmorStand ar = (ArmorStand) e.getRightClicked();

            for (DataArmorStand a : Main.api.dataLevel.values()) {
                // Matching is by object identity, so only the exact stand entity stored in
                // dataLevel is protected.
                if (a.getArmorStand() != null && a.getArmorStand() == ar) {
                    e.setCancelled(true);
                }
            }
            return;
        }
    }

    @EventHandler
    public void onInteract(PlayerInteractAtEntityEvent e) {
        // Clicks reported with a position on the entity arrive as this event and are cancelled the
        // same way.
        if (e.getRightClicked().getType() == EntityType.ARMOR_STAND) {
            ArmorStand ar = (ArmorStand) e.getRightClicked();

            for (DataArmorStand a : Main.api.dataLevel.values()) {
                if (a.getArmorStand() != null && a.getArmorStand() == ar) {
                    e.setCancelled(true);
                }
            }
            return;
        }
    }

    @EventHandler
    public void onHitArmorStand(EntityDamageByEntityEvent e) {
        // Damage from any entity is cancelled for tracked stands, keeping them from being broken.
        if (e.getEntity().getType() == EntityType.ARMOR_STAND) {
            ArmorStand ar = (ArmorStand) e.getEntity();

            for (DataArmorStand a : Main.api.dataLevel.values()) {
                if (a.getArmorStand() != null && a.getArmorStand() == ar) {
                    e.setCancelled(true);
                }
            }
            return;
        }
    }
}
