/*
 * The server side of the drone controls. It registers the four payloads, turns command and control
 * packets into actions on the player's own drones, and answers with pilot-state and open-tablet
 * packets. Every drone lookup goes through personalDrones, so only owned, live drones near the
 * player are acted on. Patrol setup is held across calls in SELECTIONS: a command starts it, then
 * controller-item block clicks supply two corners through handleAreaSelectionClick.
 */
package dev.ivan.flight.network;

import dev.ivan.flight.entity.DroneEntity;
import dev.ivan.flight.entity.PatrolArea;
import dev.ivan.flight.item.ModItems;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Prediction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class ModNetworking {
    /**
     * Pending patrol selections, keyed by player UUID with one per player; a new selection
     * replaces the old one. An entry leaves on completion, expiry, a missing drone or a recall
     * command, but a rejected size keeps it.
     */
    private static final Map<UUID, AreaSelection> SELECTIONS = new HashMap<>();
    /**
     * The timeout in game ticks: 20 * 120 = 2400, which is two minutes at 20 ticks per second. It
     * is checked only when a click arrives.
     */
    private static final long SELECTION_TIMEOUT = 20L * 120L;

    /**
     * first stays null until the first corner is clicked. startedTick is kept from the command
     * that began the selection, so the timeout covers both clicks.
     */
    private record AreaSelection(UUID droneId, ResourceKey<Level> dimension, BlockPos first, long startedTick) {
    }

    private ModNetworking() {
    }

    public static void registerPayloads(RegisterPayloadHandlersEvent event) {
        PayloadRegistrar registrar = event.registrar("1");
        // The server-bound handlers cast the context player to ServerPlayer because these payloads
        // are handled on the server.
        registrar.playToServer(DroneControlPayload.TYPE, DroneControlPayload.CODEC,
                (payload, ctx) -> handleControl((ServerPlayer) ctx.player(), payload));
        registrar.playToServer(DroneCommandPayload.TYPE, DroneCommandPayload.CODEC,
                (payload, ctx) -> handleCommand((ServerPlayer) ctx.player(), payload));
        // The client-bound payloads are registered with type and codec only, which lets the server
        // send them.
        registrar.playToClient(PilotStatePayload.TYPE, PilotStatePayload.CODEC);
        registrar.playToClient(OpenDroneTabletPayload.TYPE, OpenDroneTabletPayload.CODEC);
    }

    private static void handleCommand(ServerPlayer player, DroneCommandPayload payload) {
        if (!player.isAlive() || player.isSpectator()) return;
        // The codes match DroneCommandPayload.action. Unknown codes do nothing and send no reply.
        switch (payload.action()) {
            // start piloting
            case 0 -> startPilot(player);
            // stop piloting
            case 1 -> stopAndOpen(player);
            // recall nearest drone
            case 2 -> {
                // A recall cancels any pending patrol selection before the drone is removed.
                SELECTIONS.remove(player.getUUID());
                recallNearestPersonalDrone(player);
                openDroneTablet(player);
            }
            // begin patrol area selection
            case 3 -> beginAreaSelection(player);
            // resume patrol
            case 4 -> {
                setPatrol(player, true);
                openDroneTablet(player);
            }
            // stop patrol
            case 5 -> {
                setPatrol(player, false);
                openDroneTablet(player);
            }
            default -> {
            }
        }
    }

    /**
     * The piloted drone is preferred; otherwise the nearest unpiloted drone supplies the patrol
     * flags. With no drone at all, both patrol flags are false and the tablet still opens.
     */
    public static void openDroneTablet(ServerPlayer player) {
        DroneEntity pilot = findPilotedDrone(player);
        DroneEntity selected = pilot != null ? pilot : nearestAvailable(player);
        PacketDistributor.sendToPlayer(player, new OpenDroneTabletPayload(
                pilot != null,
                selected != null && selected.hasPatrolArea(),
                selected != null && selected.isPatrolling()));
    }

    private static List<DroneEntity> personalDrones(ServerPlayer player) {
        // The search area is the player's box grown by MAX_PILOT_RANGE on every side. Because it
        // is a cube rather than a sphere, drones near its corners can be farther away than that
        // range.
        return player.level().getEntitiesOfClass(
                DroneEntity.class,
                player.getBoundingBox().inflate(DroneEntity.MAX_PILOT_RANGE),
                drone -> drone.isOwnedBy(player) && !drone.isRemoved());
    }

    private static DroneEntity nearestAvailable(ServerPlayer player) {
        return personalDrones(player).stream()
                .filter(drone -> !drone.isBeingPiloted())
                .min(Comparator.comparingDouble(player::distanceToSqr))
                .orElse(null);
    }

    private static DroneEntity findPilotedDrone(ServerPlayer player) {
        return personalDrones(player).stream()
                .filter(drone -> drone.isPilotedBy(player))
                .findFirst()
                .orElse(null);
    }

    private static void startPilot(ServerPlayer player) {
        // If a drone is already being piloted, the client is only re-sent its id, so a repeated
        // start command does not take a second drone.
        DroneEntity current = findPilotedDrone(player);
        if (current != null) {
            sendPilotState(player, true, current.getId());
            return;
        }

        DroneEntity nearest = nearestAvailable(player);
        if (nearest == null) {
            player.sendOverlayMessage(Component.translatable("message.ivan_drones.none_nearby_long"));
            openDroneTablet(player);
            return;
        }

        nearest.beginPilot(player);
        sendPilotState(player, true, nearest.getId());
        player.sendOverlayMessage(Component.translatable("message.ivan_drones.pilot_started_tablet"));
    }

    private static void stopAndOpen(ServerPlayer player) {
        DroneEntity drone = findPilotedDrone(player);
        if (drone != null) {
            stopPilot(player, drone, true);
        } else {
            // With no piloted drone, an inactive state is still sent, so a client that believes it
            // is piloting is told to stop.
            sendPilotState(player, false, -1);
        }
        openDroneTablet(player);
    }

    private static void recallNearestPersonalDrone(ServerPlayer player) {
        // Unlike nearestAvailable, this does not skip piloted drones, so the drone being flown can
        // be recalled; its pilot session is ended first.
        DroneEntity drone = personalDrones(player).stream()
                .min(Comparator.comparingDouble(player::distanceToSqr))
                .orElse(null);
        if (drone == null) {
            player.sendOverlayMessage(Component.translatable("message.ivan_drones.none_nearby_long"));
            return;
        }
        if (drone.isPilotedBy(player)) {
            stopPilot(player, drone, false);
        }
        drone.discard();
        // Players with infinite materials get no item back, and a full inventory makes the item
        // drop at the player instead.
        if (!player.hasInfiniteMaterials()) {
            ItemStack item = new ItemStack(ModItems.DRONE.get());
            if (!player.addItem(item)) {
                player.drop(item, false, Prediction.SERVER_ONLY);
            }
        }
        player.sendOverlayMessage(Component.translatable("message.ivan_drones.recalled"));
    }

    private static void beginAreaSelection(ServerPlayer player) {
        // The drone is fixed here by UUID. Later clicks look it up again and fail if it is gone or
        // out of range.
        DroneEntity drone = nearestAvailable(player);
        if (drone == null) {
            player.sendOverlayMessage(Component.translatable("message.ivan_drones.none_nearby_long"));
            return;
        }
        SELECTIONS.put(player.getUUID(), new AreaSelection(
                drone.getUUID(), player.level().dimension(), null, player.level().getGameTime()));
        player.sendSystemMessage(Component.translatable("message.ivan_drones.patrol_pick_first"));
    }

    /**
     * Returns true when the click was consumed by an active patrol-area selection (so the tablet
     * must not open).
     */
    public static boolean handleAreaSelectionClick(ServerPlayer player, BlockPos clicked) {
        AreaSelection selection = SELECTIONS.get(player.getUUID());
        if (selection == null) return false;
        // A dimension change, or more than 2400 ticks since the command, ends the selection. The
        // click is still consumed, so the tablet does not open.
        if (!player.level().dimension().equals(selection.dimension())
                || player.level().getGameTime() - selection.startedTick() > SELECTION_TIMEOUT) {
            SELECTIONS.remove(player.getUUID());
            player.sendSystemMessage(Component.translatable("message.ivan_drones.patrol_expired"));
            return true;
        }

        if (selection.first() == null) {
            // immutable() stores a position that later changes to the passed object cannot alter.
            // For example, clicking (10, 64, -5) stores that corner and asks for the second one.
            SELECTIONS.put(player.getUUID(), new AreaSelection(
                    selection.droneId(), selection.dimension(), clicked.immutable(), selection.startedTick()));
            player.sendSystemMessage(Component.translatable("message.ivan_drones.patrol_pick_second",
                    clicked.getX(), clicked.getY(), clicked.getZ()));
            return true;
        }

        // The chosen drone must still be owned, live and in range, but it may be piloted.
        DroneEntity drone = personalDrones(player).stream()
                .filter(d -> d.getUUID().equals(selection.droneId()))
                .findFirst()
                .orElse(null);
        if (drone == null) {
            SELECTIONS.remove(player.getUUID());
            player.sendSystemMessage(Component.translatable("message.ivan_drones.none_nearby_long"));
            return true;
        }

        PatrolArea area;
        try {
            // The ceiling is 12 above the higher corner, so corners at y 64 and 70 give 82. Only
            // the X and Z of the corners bound the area.
            area = PatrolArea.between(
                    selection.first().getX(), selection.first().getZ(), clicked.getX(), clicked.getZ(),
                    Math.max(selection.first().getY(), clicked.getY()) + 12);
        } catch (IllegalArgumentException tooSmallOrLarge) {
            // On rejection the entry stays with its first corner, so the next click is tried again
            // as the second corner.
            player.sendSystemMessage(Component.translatable("message.ivan_drones.patrol_bad_size",
                    PatrolArea.MIN_SIDE, PatrolArea.MAX_SIDE));
            return true;
        }
        SELECTIONS.remove(player.getUUID());
        drone.startPatrol(area);
        player.sendSystemMessage(Component.translatable("message.ivan_drones.patrol_started",
                area.width(), area.depth()));
        return true;
    }

    private static void setPatrol(ServerPlayer player, boolean enabled) {
        // This acts on the nearest unpiloted drone, which may not be the one a selection was
        // started on.
        DroneEntity drone = nearestAvailable(player);
        if (drone == null) {
            player.sendOverlayMessage(Component.translatable("message.ivan_drones.none_nearby_long"));
            return;
        }
        if (enabled) {
            if (!drone.resumePatrol()) {
                player.sendSystemMessage(Component.translatable("message.ivan_drones.patrol_no_area"));
            } else {
                player.sendSystemMessage(Component.translatable("message.ivan_drones.patrol_resumed"));
            }
        } else {
            drone.stopPatrol();
            player.sendSystemMessage(Component.translatable("message.ivan_drones.patrol_stopped"));
        }
    }

    private static void handleControl(ServerPlayer player, DroneControlPayload payload) {
        // Packets from dead or spectating players, or with a non-finite yaw, are ignored without a
        // reply.
        if (!player.isAlive() || player.isSpectator() || !Float.isFinite(payload.yaw())) return;

        Entity entity = player.level().getEntity(payload.entityId());
        // If the id is not a drone owned and piloted by this player, the client is told it is no
        // longer piloting.
        if (!(entity instanceof DroneEntity drone)
                || !drone.isOwnedBy(player)
                || !drone.isPilotedBy(player)) {
            sendPilotState(player, false, -1);
            return;
        }

        float forward = clamp(payload.forward());
        float strafe = clamp(payload.strafe());
        float vertical = clamp(payload.vertical());
        float yaw = payload.yaw();
        // Pitch is kept within -89.9 to 89.9, with non-finite values set to 0; yaw passes through
        // unclamped.
        float pitch = Math.max(-89.9f, Math.min(89.9f,
                Float.isFinite(payload.pitch()) ? payload.pitch() : 0.0f));
        drone.acceptPilotInput(forward, strafe, vertical, yaw, pitch);
    }

    private static float clamp(float value) {
        // Axis inputs are held to -1 to 1, with NaN or infinity set to 0: 3.5 becomes 1.0, and
        // -0.4 stays as it is.
        return Float.isFinite(value) ? Math.max(-1.0f, Math.min(1.0f, value)) : 0.0f;
    }

    public static void stopPilot(ServerPlayer player, DroneEntity drone, boolean notify) {
        // endPilot runs only if the player still pilots this drone, but the inactive state is
        // always sent.
        if (drone.isPilotedBy(player)) {
            drone.endPilot();
        }
        sendPilotState(player, false, -1);
        if (notify) {
            player.sendOverlayMessage(Component.translatable("message.ivan_drones.pilot_stopped"));
        }
    }

    public static void stopPilotFromDrone(ServerPlayer player, DroneEntity drone, String key) {
        // Stops without the generic message and shows the caller's translation key instead.
        stopPilot(player, drone, false);
        player.sendOverlayMessage(Component.translatable(key));
    }

    private static void sendPilotState(ServerPlayer player, boolean active, int entityId) {
        PacketDistributor.sendToPlayer(player, new PilotStatePayload(active, entityId));
    }
}
