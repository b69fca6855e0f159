/*
 * A looping motor sound that follows one drone. Every tick it moves to the drone's position,
 * measures how far the drone travelled since the previous tick, and raises pitch and volume with
 * that speed. The sound stops and reports itself finished once the drone is removed.
 */
package dev.ivan.flight.client.sound;

import dev.ivan.flight.entity.DroneEntity;
import dev.ivan.flight.sound.ModSounds;

import net.minecraft.client.resources.sounds.AbstractTickableSoundInstance;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.sounds.SoundSource;

/**
 * Dedicated looping 3D drone motor sound.
 */
public final class DroneMotorSoundInstance extends AbstractTickableSoundInstance {
    private final DroneEntity drone;
    private double lastX;
    private double lastY;
    private double lastZ;
    private boolean finished;

    public DroneMotorSoundInstance(DroneEntity drone) {
        super(ModSounds.DRONE_MOTOR.get(), SoundSource.NEUTRAL, SoundInstance.createUnseededRandom());
        this.drone = drone;

        // These starting values apply until the first tick recomputes them from speed.
        this.looping = true;
        this.volume = 0.28F;
        this.pitch = 0.92F;

        this.x = drone.getX();
        this.y = drone.getY();
        this.z = drone.getZ();

        // Seeding the last position with the spawn point makes the first tick's speed zero.
        this.lastX = x;
        this.lastY = y;
        this.lastZ = z;
    }

    @Override
    public void tick() {
        if (drone == null || drone.isRemoved()) {
            this.finished = true;
            stop();
            return;
        }

        double nx = drone.getX();
        double ny = drone.getY();
        double nz = drone.getZ();

        double dx = nx - lastX;
        double dy = ny - lastY;
        double dz = nz - lastZ;

        // Speed is measured in blocks per tick.
        double speed = Math.sqrt(dx * dx + dy * dy + dz * dz);

        x = nx;
        y = ny;
        z = nz;

        lastX = nx;
        lastY = ny;
        lastZ = nz;

        // At rest this gives pitch 0.90 and volume 0.24. At 0.1 blocks per tick it gives 1.11 and
        // 0.33. Pitch caps at 1.28 from about 0.18, and volume caps at 0.44 from about 0.22.
        pitch = (float) Math.max(0.86, Math.min(1.28, 0.90 + speed * 2.10));
        volume = (float) Math.max(0.22, Math.min(0.44, 0.24 + speed * 0.90));
    }

    public boolean isFinished() {
        // This also reports true for a removed drone before tick has run, which lets the manager
        // prune it promptly.
        return this.finished || drone == null || drone.isRemoved();
    }

    @Override
    public boolean canStartSilent() {
        return true;
    }
}
