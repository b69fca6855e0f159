package dev.ivan.flight.mixin.client;

import dev.ivan.flight.client.pilot.DronePilotClient;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Routes mouse look to the drone camera while piloting, so the mouse turns the drone and not the
 * player.
 */
@Mixin(Entity.class)
public abstract class EntityTurnPilotMixin {
    /**
     * Runs at HEAD and cancels, so the player's own rotation never changes while piloting. Other
     * entities turn as usual.
     */
    @Inject(method = "turn", at = @At("HEAD"), cancellable = true)
    private void ivanCity$droneMouseLook(double yRotAmount, double xRotAmount, CallbackInfo ci) {
        if ((Object) this == Minecraft.getInstance().player && DronePilotClient.isPiloting()) {
            DronePilotClient.captureMouseDelta(yRotAmount, xRotAmount);
            ci.cancel();
        }
    }
}
