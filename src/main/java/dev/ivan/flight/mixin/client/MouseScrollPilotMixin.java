package dev.ivan.flight.mixin.client;

import dev.ivan.flight.client.pilot.DronePilotClient;

import net.minecraft.client.MouseHandler;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Routes the mouse wheel to the drone zoom before vanilla scroll handling, cancelling it when
 * the pilot client consumes the scroll.
 */
@Mixin(MouseHandler.class)
public abstract class MouseScrollPilotMixin {
    /**
     * Runs at HEAD so a consumed scroll never reaches vanilla handling such as hotbar switching.
     * Only the vertical amount drives zoom.
     */
    @Inject(method = "onScroll", at = @At("HEAD"), cancellable = true)
    private void ivanCity$droneWheelZoom(long windowPointer, double horizontalAmount, double verticalAmount, CallbackInfo ci) {
        if (DronePilotClient.handleScrollZoom(verticalAmount)) {
            ci.cancel();
        }
    }
}
