/*
 * Client-side drone piloting, held entirely in static fields. A PilotStatePayload from the server
 * reaches applyPilotState, which either starts piloting (records the player's position, resets
 * input and zoom, and points the camera at the drone) or leaves through forceLocalExit. Between
 * ticks, captureMouseDelta and handleScrollZoom collect input, and applyDroneZoom narrows the
 * field of view. On each client tick, tick pins the player in place and eases the camera angles
 * toward the mouse-driven targets. It then writes those angles onto the drone and sends a
 * DroneControlPayload carrying the movement-key axes.
 */
package dev.ivan.flight.client.pilot;

import dev.ivan.flight.entity.DroneEntity;
import dev.ivan.flight.network.DroneControlPayload;
import dev.ivan.flight.network.PilotStatePayload;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;

public final class DronePilotClient {
    /**
     * Magnification levels indexed by zoomStep. Step 0 means no magnification, and each scroll
     * notch moves one step.
     */
    private static final float[] ZOOM_FACTORS = {1.0F, 2.0F, 4.0F, 8.0F, 16.0F, 32.0F};
    /**
     * A value of -1 means no drone is assigned, and forceLocalExit restores it.
     */
    private static int pilotEntityId = -1;
    private static boolean piloting;
    /**
     * Counts consecutive ticks in which the piloted drone could not be found. It resets to zero as
     * soon as the drone is seen again.
     */
    private static int missingDroneTicks;
    /**
     * The player's position when piloting began. tick moves the player back here every tick; null
     * means the player is not pinned.
     */
    private static Vec3 playerAnchor;
    /**
     * Where mouse input currently points. cameraYaw and cameraPitch chase these values gradually
     * instead of jumping to them.
     */
    private static float targetYaw;
    private static float targetPitch;
    private static float cameraYaw;
    private static float cameraPitch;
    /**
     * Mouse movement summed between ticks. tick consumes it and zeroes it.
     */
    private static double pendingMouseX;
    private static double pendingMouseY;
    private static int zoomStep;

    private DronePilotClient() {
    }

    public static void registerNetworking(RegisterClientPayloadHandlersEvent event) {
        event.register(PilotStatePayload.TYPE, (payload, context) -> applyPilotState(Minecraft.getInstance(), payload));
    }

    public static void tickClient() {
        DronePilotClient.tick(Minecraft.getInstance());
    }

    public static boolean isPiloting() {
        return piloting;
    }

    public static void captureMouseDelta(double dx, double dy) {
        // Non-finite deltas are dropped so that a single NaN or infinity cannot spoil the running
        // sums.
        if (!piloting || !Double.isFinite(dx) || !Double.isFinite(dy)) return;
        pendingMouseX += dx;
        pendingMouseY += dy;
    }

    public static boolean handleScrollZoom(double verticalAmount) {
        // When piloting, any real scroll returns true even if the step is already at a limit.
        if (!piloting || !Double.isFinite(verticalAmount) || Math.abs(verticalAmount) < 0.0001) return false;

        int direction = verticalAmount > 0 ? 1 : -1;
        int old = zoomStep;
        // The step is clamped to 0..5. For example, at step 5 a further scroll up stays at 5, so
        // no message is shown.
        zoomStep = Mth.clamp(zoomStep + direction, 0, ZOOM_FACTORS.length - 1);

        if (zoomStep != old) {
            showZoom(Minecraft.getInstance());
        }
        return true;
    }

    public static float applyDroneZoom(float vanillaFov) {
        if (!piloting) return vanillaFov;
        // The field of view is divided by the zoom factor, with a floor of 1.5. A 70-degree view
        // becomes 8.75 at step 3 (x8) and 2.1875 at step 5 (x32).
        return Math.max(1.5F, vanillaFov / ZOOM_FACTORS[zoomStep]);
    }

    private static void tick(Minecraft client) {
        if (client.player == null || client.level == null) {
            forceLocalExit(client);
            return;
        }

        if (!piloting) return;

        Entity entity = client.level.getEntity(pilotEntityId);
        if (!(entity instanceof DroneEntity drone) || drone.isRemoved()) {
            missingDroneTicks++;
            // The signal-lost exit happens on the 31st consecutive missing tick.
            if (missingDroneTicks > 30) {
                forceLocalExit(client);
                client.player.sendOverlayMessage(Component.translatable("message.ivan_drones.pilot_signal_lost"));
            }
            return;
        }

        missingDroneTicks = 0;

        // This also covers a drone that arrived after applyPilotState. The angles are synced from
        // the drone so the view does not jump when the camera attaches.
        if (client.getCameraEntity() != drone) {
            client.setCameraEntity(drone);
            cameraYaw = drone.getYRot();
            cameraPitch = drone.getXRot();
            targetYaw = cameraYaw;
            targetPitch = cameraPitch;
        }

        if (playerAnchor != null) {
            client.player.setPos(playerAnchor.x, playerAnchor.y, playerAnchor.z);
            client.player.setDeltaMovement(Vec3.ZERO);
        }

        // Each mouse unit turns the view 0.09 degrees, so dx = 100 adds 9 degrees of yaw. Pitch is
        // kept within -82 to 82.
        if (Math.abs(pendingMouseX) > 0.0001 || Math.abs(pendingMouseY) > 0.0001) {
            float mouseScale = 0.09F;
            targetYaw += (float) pendingMouseX * mouseScale;
            targetPitch += (float) pendingMouseY * mouseScale;
            targetPitch = Mth.clamp(targetPitch, -82.0F, 82.0F);
            pendingMouseX = 0.0;
            pendingMouseY = 0.0;
        }

        // Each tick covers 10.5% of the remaining gap. Yaw uses the wrapped difference: from 170
        // toward -170 the gap is +20, so yaw moves to 172.1 rather than turning the long way
        // round.
        cameraYaw = approachAngle(cameraYaw, targetYaw, 0.105F);
        cameraPitch = cameraPitch + (targetPitch - cameraPitch) * 0.105F;

        drone.setYRot(cameraYaw);
        drone.setXRot(cameraPitch);
        drone.yBodyRot = cameraYaw;

        // Each axis is -1, 0 or 1. Holding both opposing keys cancels to 0.
        float forward = axis(client.options.keyUp.isDown(), client.options.keyDown.isDown());
        float strafe = axis(client.options.keyRight.isDown(), client.options.keyLeft.isDown());
        float vertical = axis(client.options.keyJump.isDown(), client.options.keyShift.isDown());

        // Without a connection, the rotation is still applied locally but no control packet is
        // sent.
        if (client.getConnection() != null) {
            ClientPacketDistributor.sendToServer(new DroneControlPayload(
                pilotEntityId,
                forward,
                strafe,
                vertical,
                cameraYaw,
                cameraPitch
            ));
        }
    }

    private static float approachAngle(float current, float target, float factor) {
        // wrapDegrees brings the difference into -180..180, so the turn always takes the shorter
        // direction.
        float delta = Mth.wrapDegrees(target - current);
        return current + delta * factor;
    }

    private static void showZoom(Minecraft client) {
        if (client.player != null) {
            client.player.sendOverlayMessage(Component.translatable(
                "message.ivan_drones.drone_zoom",
                Integer.toString(Math.round(ZOOM_FACTORS[zoomStep]))
            ));
        }
    }

    private static float axis(boolean positive, boolean negative) {
        return (positive ? 1.0F : 0.0F) - (negative ? 1.0F : 0.0F);
    }

    private static void applyPilotState(Minecraft client, PilotStatePayload payload) {
        if (client.player == null) {
            forceLocalExit(client);
            return;
        }

        if (!payload.active()) {
            forceLocalExit(client);
            return;
        }

        piloting = true;
        pilotEntityId = payload.entityId();
        missingDroneTicks = 0;
        playerAnchor = client.player.position();
        pendingMouseX = 0.0;
        pendingMouseY = 0.0;
        zoomStep = 0;

        // Closes any open screen so that input goes to piloting.
        client.gui.setScreen(null);

        // If the drone is not present yet, the camera is left alone. tick attaches it later, taking
        // its angles, or gives up after the missing-tick limit.
        if (client.level != null) {
            Entity entity = client.level.getEntity(pilotEntityId);
            if (entity instanceof DroneEntity drone) {
                cameraYaw = drone.getYRot();
                cameraPitch = drone.getXRot();
                targetYaw = cameraYaw;
                targetPitch = cameraPitch;
                client.setCameraEntity(drone);
            }
        }
    }

    private static void forceLocalExit(Minecraft client) {
        // Returns the camera to the player only when it is currently elsewhere.
        if (client.player != null && client.getCameraEntity() != client.player) {
            client.setCameraEntity(client.player);
        }

        // Camera and target angles are not reset here, because they are reloaded from the drone
        // whenever the camera attaches.
        piloting = false;
        pilotEntityId = -1;
        missingDroneTicks = 0;
        playerAnchor = null;
        pendingMouseX = 0.0;
        pendingMouseY = 0.0;
        zoomStep = 0;
    }

}
