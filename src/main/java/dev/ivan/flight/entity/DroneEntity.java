/*
 * Server-side flight control for an owned drone mob that ignores gravity. Each tick it runs one
 * motion mode, checked in this order: remote piloting, roaming waypoints around a patrol
 * rectangle, or hovering at a held point. Every mode computes a desired velocity and eases
 * smoothedVelocity toward it with approachVelocity. It then moves through applySmoothedMove, so
 * the vanilla delta movement is zeroed each tick and never drives the drone. beginPilot clears
 * patrol through stopPatrol, resumePatrol ends piloting, and endPilot leaves a hold point. Of its
 * own fields, only the owner UUID, the patrol rectangle and its active flag are saved.
 */
package dev.ivan.flight.entity;

import dev.ivan.flight.IvanDrones;
import dev.ivan.flight.network.ModNetworking;

import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;

/**
 * Gravity-free drone. Server code is the sole authority for motion.
 */
public final class DroneEntity extends PathfinderMob {
    /**
     * Range in blocks; tickPilotMode compares it as a squared distance, so the square is
     * precomputed once.
     */
    public static final double MAX_PILOT_RANGE = 1536.0;
    private static final double MAX_PILOT_RANGE_SQR = MAX_PILOT_RANGE * MAX_PILOT_RANGE;
    /**
     * Measured in game ticks, about four seconds at the normal 20 ticks per second, since the last
     * acceptPilotInput call.
     */
    private static final long PILOT_INPUT_TIMEOUT_TICKS = 80L;
    /**
     * Speeds below are in blocks per tick; accelerations and brake are the largest velocity change
     * allowed per tick by approachVelocity.
     */
    private static final double PILOT_MAX_SPEED = 0.52;
    private static final double PILOT_ACCELERATION = 0.0095;
    private static final double PILOT_BRAKE = 0.014;
    private static final double HOLD_ACCELERATION = 0.012;
    private static final double HOLD_MAX_SPEED = 0.16;
    private static final double PATROL_MAX_SPEED = 0.34;
    private static final double PATROL_ACCELERATION = 0.011;

    /**
     * While null, tick skips every motion mode, so an unowned drone stays where it is.
     */
    private UUID ownerUuid;
    /**
     * Null makes the next hover tick capture the current position as the hold point.
     */
    private Vec3 holdPosition;
    /**
     * Carried between ticks and used as the drone's actual velocity; each mode resets it to zero
     * when switching so the new mode starts from rest.
     */
    private Vec3 smoothedVelocity = Vec3.ZERO;
    private PatrolArea patrolArea;
    private boolean patrolActive;
    /**
     * Null while waiting for a retry; nextPatrolWaypointTick is a game-time deadline for choosing
     * a new one.
     */
    private Vec3 patrolWaypoint;
    private long nextPatrolWaypointTick;
    private int patrolLeg;

    private UUID pilotUuid;
    /**
     * The pilot's position when piloting began; tickPilotMode teleports the player back here so
     * they stay put while flying.
     */
    private Vec3 pilotAnchor;
    /**
     * The latest control inputs, reapplied every tick until new input arrives or the timeout ends
     * piloting.
     */
    private float pilotForward;
    private float pilotStrafe;
    private float pilotVertical;
    private float pilotYaw;
    private float pilotPitch;
    private long lastPilotInputTick;

    public DroneEntity(Level level) {
        this(ModEntityTypes.DRONE.get(), level);
    }

    /**
     * Persistence keeps the drone from despawning, and permanent invulnerability keeps it from
     * being destroyed by damage.
     */
    public DroneEntity(EntityType<? extends DroneEntity> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
        this.setPersistenceRequired();
        this.setPermanentlyInvulnerable(true);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 12.0)
                .add(Attributes.MOVEMENT_SPEED, 0.32);
    }

    /**
     * No AI goals are registered, so all movement comes from the mode logic in tick.
     */
    @Override
    protected void registerGoals() {
    }

    public void setOwner(Player owner) {
        ownerUuid = owner.getUUID();
    }

    /**
     * Accepts an exact UUID match. In a local singleplayer world with exactly one player, it also
     * adopts that player as owner, overwriting ownerUuid. On a dedicated server or with more
     * players, only the UUID match counts.
     */
    public boolean isOwnedBy(Player player) {
        if (ownerUuid != null && ownerUuid.equals(player.getUUID())) return true;
        if (player instanceof ServerPlayer serverPlayer) {
            MinecraftServer server = serverPlayer.level().getServer();
            if (server != null && server.isSingleplayer() && !server.isDedicatedServer() && server.getPlayerCount() == 1) {
                ownerUuid = serverPlayer.getUUID();
                IvanDrones.LOGGER.info("Recovered local singleplayer drone {} for player {}", getUUID(), serverPlayer.getGameProfile().name());
                return true;
            }
        }
        return false;
    }

    public UUID getOwnerUuid() {
        return ownerUuid;
    }

    /**
     * Cancels patrol but keeps patrolArea, so resumePatrol can restart it later.
     */
    public void holdHere() {
        patrolActive = false;
        patrolWaypoint = null;
        holdPosition = this.position();
        smoothedVelocity = Vec3.ZERO;
    }

    public boolean hasPatrolArea() {
        return patrolArea != null;
    }

    public boolean isPatrolling() {
        return patrolActive;
    }

    public void startPatrol(PatrolArea area) {
        if (level().isClientSide() || area == null) return;
        // The area must be stored before resumePatrol, which refuses to start when patrolArea is
        // null.
        patrolArea = area;
        if (pilotUuid != null) endPilot();
        resumePatrol();
    }

    public boolean resumePatrol() {
        if (level().isClientSide() || patrolArea == null) return false;
        if (pilotUuid != null) endPilot();
        patrolActive = true;
        patrolWaypoint = null;
        // A null waypoint with a deadline of 0 makes the first patrol tick choose a waypoint
        // immediately.
        nextPatrolWaypointTick = 0L;
        patrolLeg = 0;
        holdPosition = null;
        smoothedVelocity = Vec3.ZERO;
        return true;
    }

    public void stopPatrol() {
        holdHere();
    }

    public boolean isBeingPiloted() {
        return pilotUuid != null;
    }

    public boolean isPilotedBy(Player player) {
        return pilotUuid != null && pilotUuid.equals(player.getUUID());
    }

    public boolean isPoliceSearchDrone() {
        return false;
    }

    public void beginPilot(ServerPlayer player) {
        // Non-owners are ignored without any feedback.
        if (!isOwnedBy(player)) return;
        stopPatrol();
        pilotUuid = player.getUUID();
        pilotAnchor = player.position();
        pilotForward = 0F;
        pilotStrafe = 0F;
        pilotVertical = 0F;
        // Seeded from the drone so it keeps its facing until the first input arrives.
        pilotYaw = this.getYRot();
        pilotPitch = this.getXRot();
        // Restarts the input timeout from now, so a new pilot is not cut off for stale input.
        lastPilotInputTick = level().getGameTime();
        smoothedVelocity = Vec3.ZERO;
    }

    public void acceptPilotInput(float forward, float strafe, float vertical, float yaw, float pitch) {
        if (pilotUuid == null) return;
        pilotForward = forward;
        pilotStrafe = strafe;
        pilotVertical = vertical;
        pilotYaw = yaw;
        pilotPitch = pitch;
        lastPilotInputTick = level().getGameTime();
    }

    /**
     * Setting holdPosition to the current position makes hover mode hold wherever piloting left
     * the drone.
     */
    public void endPilot() {
        pilotUuid = null;
        pilotAnchor = null;
        pilotForward = 0F;
        pilotStrafe = 0F;
        pilotVertical = 0F;
        smoothedVelocity = Vec3.ZERO;
        holdPosition = this.position();
    }

    @Override
    public void tick() {
        super.tick();
        // Gravity is re-asserted and delta movement is cleared every tick, so vanilla physics add
        // nothing and only move() in the modes displaces the drone.
        this.setNoGravity(true);
        this.setDeltaMovement(Vec3.ZERO);
        if (level().isClientSide() || ownerUuid == null) return;
        if (pilotUuid != null) tickPilotMode();
        else if (patrolActive && patrolArea != null) tickPatrolMode();
        else tickHoverMode();
    }

    private void tickHoverMode() {
        if (holdPosition == null) holdPosition = this.position();
        Vec3 delta = holdPosition.subtract(this.position());
        // A squared distance of 0.0004 means within 0.02 blocks, close enough to just brake.
        if (delta.lengthSqr() < 0.0004) {
            smoothedVelocity = approachVelocity(smoothedVelocity, Vec3.ZERO, PILOT_BRAKE);
        } else {
            // Speed scales with distance, clamped between 0.015 and HOLD_MAX_SPEED; for example 1
            // block gives 0.09, 3 blocks gives 0.27 capped to 0.16, and 0.1 blocks gives 0.009
            // raised to 0.015.
            double desiredSpeed = Math.min(HOLD_MAX_SPEED, Math.max(0.015, delta.length() * 0.09));
            Vec3 desired = delta.normalize().scale(desiredSpeed);
            smoothedVelocity = approachVelocity(smoothedVelocity, desired, HOLD_ACCELERATION);
        }
        applySmoothedMove();
    }

    private void tickPilotMode() {
        Player found = level().getPlayerByUUID(pilotUuid);
        // A missing, non-server or dead pilot ends piloting right away and the drone switches to
        // holding.
        if (!(found instanceof ServerPlayer pilot) || !pilot.isAlive()) {
            endPilot();
            return;
        }
        if (this.distanceToSqr(pilot) > MAX_PILOT_RANGE_SQR) {
            // Out of range or without recent input, the stop is handed to networking with a
            // message key, and the drone does not move this tick.
            ModNetworking.stopPilotFromDrone(pilot, this, "message.ivan_drones.pilot_range");
            return;
        }
        if (level().getGameTime() - lastPilotInputTick > PILOT_INPUT_TIMEOUT_TICKS) {
            ModNetworking.stopPilotFromDrone(pilot, this, "message.ivan_drones.pilot_signal_lost");
            return;
        }

        // The pilot is snapped back to the anchor once they drift more than 0.02 blocks from it.
        if (pilotAnchor != null && pilot.position().distanceToSqr(pilotAnchor) > 0.0004) {
            pilot.teleportTo(pilotAnchor.x, pilotAnchor.y, pilotAnchor.z);
        }
        pilot.setDeltaMovement(Vec3.ZERO);
        this.setYRot(pilotYaw);
        this.setXRot(pilotPitch);
        this.yBodyRot = pilotYaw;

        double yaw = Math.toRadians(pilotYaw);
        // Forward points along the yaw heading, with yaw 0 facing +Z; right is the horizontal
        // perpendicular used for strafe.
        Vec3 forward = new Vec3(-Math.sin(yaw), 0D, Math.cos(yaw));
        Vec3 right = new Vec3(-Math.cos(yaw), 0D, -Math.sin(yaw));
        Vec3 requested = forward.scale(pilotForward).add(right.scale(pilotStrafe)).add(0D, pilotVertical, 0D);
        // Clamping only above length 1 keeps diagonal input, such as forward 1 and strafe 1 with
        // length √2, from exceeding PILOT_MAX_SPEED.
        if (requested.lengthSqr() > 1.0) requested = requested.normalize();
        if (requested.lengthSqr() < 0.0001) {
            smoothedVelocity = approachVelocity(smoothedVelocity, Vec3.ZERO, PILOT_BRAKE);
        } else {
            Vec3 desiredVelocity = requested.scale(PILOT_MAX_SPEED);
            smoothedVelocity = approachVelocity(smoothedVelocity, desiredVelocity, PILOT_ACCELERATION);
        }
        applySmoothedMove();
    }

    private void tickPatrolMode() {
        long now = level().getGameTime();
        // A new waypoint is chosen when the wait is over, when the drone is within 3 blocks (9
        // squared) of the current one, or when its deadline passes, so an unreachable point is
        // abandoned.
        if ((patrolWaypoint == null && now >= nextPatrolWaypointTick)
                || (patrolWaypoint != null && (this.position().distanceToSqr(patrolWaypoint) < 9.0
                || now >= nextPatrolWaypointTick))) {
            selectPatrolWaypoint(now);
        }
        // Over an unloaded chunk the drone only brakes rather than steering.
        if (patrolWaypoint == null || !level().hasChunkAt(BlockPos.containing(this.position()))) {
            smoothedVelocity = approachVelocity(smoothedVelocity, Vec3.ZERO, PILOT_BRAKE);
            applySmoothedMove();
            return;
        }

        Vec3 direction = patrolWaypoint.subtract(this.position());
        Vec3 desiredDirection;
        if (direction.lengthSqr() < 0.001) {
            desiredDirection = Vec3.ZERO;
        } else {
            Vec3 base = direction.normalize();
            double horizontal = Math.hypot(direction.x, direction.z);
            // Long horizontal legs weave sideways; the amplitude grows to 0.18 at 40 blocks, so 20
            // blocks gives up to 0.09. The entity ID shifts the sine so neighbouring drones weave
            // out of step.
            if (horizontal > 5.0) {
                double arc = Math.min(0.18, horizontal / 40.0 * 0.18)
                        * Math.sin(now * 0.016 + getId() * 0.61);
                Vec3 perpendicular = new Vec3(-base.z, 0D, base.x);
                base = base.add(perpendicular.scale(arc)).normalize();
            }
            desiredDirection = base.scale(PATROL_MAX_SPEED);
        }
        smoothedVelocity = approachVelocity(smoothedVelocity, desiredDirection, PATROL_ACCELERATION);
        if (smoothedVelocity.horizontalDistanceSqr() > 0.0001) {
            float targetYaw = (float) Math.toDegrees(Math.atan2(-smoothedVelocity.x, smoothedVelocity.z));
            float yawDelta = Mth.wrapDegrees(targetYaw - this.getYRot());
            // Turning is capped at 6 degrees per tick, so a 90-degree turn takes 15 ticks.
            float smoothYaw = this.getYRot() + Mth.clamp(yawDelta, -6.0F, 6.0F);
            this.setYRot(smoothYaw);
            this.yBodyRot = smoothYaw;
        }
        // Looks one tick ahead; if the next position is in an unloaded chunk, it stops and retries
        // waypoint choice after 20 ticks.
        if (!level().hasChunkAt(BlockPos.containing(this.position().add(smoothedVelocity)))) {
            smoothedVelocity = Vec3.ZERO;
            patrolWaypoint = null;
            nextPatrolWaypointTick = now + 20L;
            return;
        }
        applySmoothedMove();
    }

    /**
     * Tries up to 12 random points and accepts the first in a loaded chunk, with a deadline 100 to
     * 199 ticks away. If all fail, it waits 20 ticks. searchBounds is passed as PatrolArea's
     * returnInside flag.
     */
    private void selectPatrolWaypoint(long now) {
        // Every third leg targets a point inside the rectangle; other legs may roam
        // into the search margin, falling back to inside points on late attempts.
        boolean localSearch = ++patrolLeg % 3 != 0;
        for (int attempt = 0; attempt < 12; attempt++) {
            boolean searchBounds = !localSearch || attempt >= 8;
            PatrolArea.PatrolPoint point = patrolArea.waypoint(random.nextDouble(), random.nextDouble(),
                    random.nextInt(7), searchBounds);
            Vec3 candidate = new Vec3(point.x(), point.y(), point.z());
            if (level().hasChunkAt(BlockPos.containing(candidate))) {
                patrolWaypoint = candidate;
                nextPatrolWaypointTick = now + 100L + random.nextInt(100);
                return;
            }
        }
        patrolWaypoint = null;
        nextPatrolWaypointTick = now + 20L;
    }

    private void applySmoothedMove() {
        // Velocities with a squared length under 1.0E-5 (about 0.003 blocks per tick) snap to
        // zero, ending endless tiny drift.
        if (smoothedVelocity.lengthSqr() < 1.0E-5) {
            smoothedVelocity = Vec3.ZERO;
            return;
        }
        this.move(MoverType.SELF, smoothedVelocity);
    }

    /**
     * Steps at most maxChange toward target. For example, from rest to 0.52 at 0.0095 per tick
     * takes 55 ticks.
     */
    private static Vec3 approachVelocity(Vec3 current, Vec3 target, double maxChange) {
        Vec3 change = target.subtract(current);
        double distance = change.length();
        if (distance <= maxChange || distance < 1.0E-7) return target;
        return current.add(change.scale(maxChange / distance));
    }

    @Override
    public boolean isPushable() {
        return false;
    }

    @Override
    protected void addAdditionalSaveData(ValueOutput output) {
        super.addAdditionalSaveData(output);
        // Patrol fields are written only when an area exists, and the active flag is stored as 1
        // or 0.
        if (ownerUuid != null) output.putString("owner_uuid", ownerUuid.toString());
        if (patrolArea != null) {
            output.putInt("patrol_min_x", patrolArea.minX());
            output.putInt("patrol_max_x", patrolArea.maxX());
            output.putInt("patrol_min_z", patrolArea.minZ());
            output.putInt("patrol_max_z", patrolArea.maxZ());
            output.putInt("patrol_height", patrolArea.flightY());
            output.putInt("patrol_active", patrolActive ? 1 : 0);
        }
    }

    @Override
    protected void readAdditionalSaveData(ValueInput input) {
        super.readAdditionalSaveData(input);
        input.getString("owner_uuid").ifPresent(value -> {
            try { ownerUuid = UUID.fromString(value); } catch (IllegalArgumentException ignored) { ownerUuid = null; }
        });
        patrolArea = null;
        patrolActive = false;
        // Integer.MIN_VALUE marks a missing patrol area. Values rejected by the PatrolArea
        // constructor are caught and leave no area.
        if (input.getIntOr("patrol_min_x", Integer.MIN_VALUE) != Integer.MIN_VALUE) {
            try {
                patrolArea = new PatrolArea(input.getIntOr("patrol_min_x", 0),
                        input.getIntOr("patrol_max_x", 0), input.getIntOr("patrol_min_z", 0),
                        input.getIntOr("patrol_max_z", 0), input.getIntOr("patrol_height", 90));
                patrolActive = input.getIntOr("patrol_active", 0) == 1;
            } catch (IllegalArgumentException invalidPatrolArea) {
                patrolArea = null;
            }
        }
        // Runtime state is reset so a loaded drone chooses fresh waypoints and never resumes
        // piloting.
        patrolWaypoint = null;
        nextPatrolWaypointTick = 0L;
        patrolLeg = 0;
        holdPosition = null;
        smoothedVelocity = Vec3.ZERO;
        pilotUuid = null;
        pilotAnchor = null;
        pilotForward = 0F;
        pilotStrafe = 0F;
        pilotVertical = 0F;
    }

}
