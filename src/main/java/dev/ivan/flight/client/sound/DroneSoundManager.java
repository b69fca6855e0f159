/*
 * Keeps one motor sound per drone. Each client tick it discards finished sounds, finds live drones
 * near the camera, and starts a sound for every drone that lacks one. With no level or player, it
 * stops and forgets all sounds.
 */
package dev.ivan.flight.client.sound;

import dev.ivan.flight.entity.DroneEntity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public final class DroneSoundManager {
    /**
     * Sounds are keyed by entity id, which prevents duplicate sounds for the same drone.
     */
    private static final Map<Integer, DroneMotorSoundInstance> ACTIVE = new HashMap<>();

    private DroneSoundManager() {
    }

    public static void tickClient() {
        DroneSoundManager.tick(Minecraft.getInstance());
    }

    private static void tick(Minecraft client) {
        if (client.level == null || client.player == null) {
            DroneSoundManager.stopAll(client);
            return;
        }

        // Pruning happens before the scan, so entries for removed drones are dropped.
        ACTIVE.entrySet().removeIf(entry -> entry.getValue().isFinished());

        Entity camera = client.getCameraEntity();
        if (camera == null) {
            camera = client.player;
        }

        // The search box reaches 220 blocks beyond the camera's box on every side.
        AABB search = camera.getBoundingBox().inflate(220.0);
        List<DroneEntity> drones = client.level.getEntitiesOfClass(DroneEntity.class, search, candidate -> !candidate.isRemoved());
        for (DroneEntity drone : drones) {
            if (ACTIVE.containsKey(drone.getId())) continue;
            DroneMotorSoundInstance sound = new DroneMotorSoundInstance(drone);
            ACTIVE.put(drone.getId(), sound);
            client.getSoundManager().play(sound);
        }
    }

    private static void stopAll(Minecraft client) {
        for (DroneMotorSoundInstance sound : ACTIVE.values()) {
            // Each sound is stopped before the map is cleared, so none keeps playing untracked.
            client.getSoundManager().stop(sound);
        }
        ACTIVE.clear();
    }

}
