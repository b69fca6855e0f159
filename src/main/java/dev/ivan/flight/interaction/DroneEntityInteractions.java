/*
 * Turns a player's attack on a drone into a recall. Any attack on a drone by a living,
 * non-spectator entity is cancelled. When the attacker is the owning server player, the drone
 * leaves piloting, is removed, and comes back as an item along with a recalled message.
 */
package dev.ivan.flight.interaction;

import dev.ivan.flight.entity.DroneEntity;
import dev.ivan.flight.item.ModItems;
import dev.ivan.flight.network.ModNetworking;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.player.AttackEntityEvent;

public final class DroneEntityInteractions {
    private DroneEntityInteractions() {
    }

    public static void onAttack(AttackEntityEvent event) {
        if (!(event.getTarget() instanceof DroneEntity drone)) return;
        if (!event.getEntity().isAlive() || event.getEntity().isSpectator()) return;

        // Cancelling before the owner check means no attacker, owner or not, can damage the drone.
        event.setCanceled(true);
        if (!(event.getEntity() instanceof ServerPlayer player) || !drone.isOwnedBy(player)) return;

        if (drone.isPilotedBy(player)) {
            ModNetworking.stopPilot(player, drone, false);
        }
        drone.discard();
        if (!player.hasInfiniteMaterials()) {
            ItemStack item = new ItemStack(ModItems.DRONE.get());
            if (!player.addItem(item)) {
                player.drop(item, false, Prediction.SERVER_ONLY);
            }
        }
        player.sendOverlayMessage(Component.translatable("message.ivan_drones.recalled"));
    }
}
