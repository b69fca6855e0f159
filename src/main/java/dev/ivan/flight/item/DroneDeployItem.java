/*
 * Deploys a drone from the held item on the server. It builds the entity in front of the player
 * and checks that its box is free, then adds it to the level and takes one item.
 */
package dev.ivan.flight.item;

import dev.ivan.flight.entity.DroneEntity;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class DroneDeployItem extends Item {
    public DroneDeployItem(Properties properties) {
        super(properties);
    }

    @Override
    public InteractionResult use(Level level, Player user, InteractionHand hand) {
        if (level.isClientSide()) return InteractionResult.PASS;

        ItemStack stack = user.getItemInHand(hand);
        Vec3 look = user.getLookAngle().normalize();
        // The spawn point is 1.6 blocks along the look direction, then 1.45 up from the feet. For
        // a player at (0, 64, 0) looking level along +X, it is (1.6, 65.45, 0).
        Vec3 spawnPos = user.position().add(look.scale(1.6)).add(0.0, 1.45, 0.0);

        DroneEntity drone = new DroneEntity(level);
        drone.setOwner(user);
        drone.setPos(spawnPos.x, spawnPos.y, spawnPos.z);
        drone.setYRot(user.getYRot());
        drone.holdHere();

        // The position is set before this check so the box tested is at the spawn point. A failed
        // check returns before the stack shrinks, so no item is lost.
        if (!level.noCollision(drone, drone.getBoundingBox())) {
            user.sendOverlayMessage(Component.translatable("message.ivan_drones.no_space"));
            return InteractionResult.FAIL;
        }

        level.addFreshEntity(drone);
        if (!user.hasInfiniteMaterials()) {
            stack.shrink(1);
        }
        user.sendOverlayMessage(Component.translatable("message.ivan_drones.deployed"));
        return InteractionResult.SUCCESS;
    }
}
