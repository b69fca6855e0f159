/*
 * Opens the drone tablet from the controller item on the server. A block click is first offered to
 * an active patrol-area selection in ModNetworking, and the tablet opens only when that selection
 * does not take the click.
 */
package dev.ivan.flight.item;

import dev.ivan.flight.network.ModNetworking;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

public final class DroneControllerItem extends Item {
    public DroneControllerItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player user, InteractionHand hand) {
        if (user instanceof ServerPlayer player) {
            ModNetworking.openDroneTablet(player);
        }
        return InteractionResult.SUCCESS;
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        Player user = context.getPlayer();
        // On the client the ServerPlayer check fails, so nothing is sent, and SUCCESS is returned
        // on both sides.
        if (user instanceof ServerPlayer player
                && !ModNetworking.handleAreaSelectionClick(player, context.getClickedPos())) {
            ModNetworking.openDroneTablet(player);
        }
        return InteractionResult.SUCCESS;
    }
}
