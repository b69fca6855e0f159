/*
 * Registers the mod's sound events through a NeoForge DeferredRegister, so SOUNDS has to be
 * attached to the mod event bus before DRONE_MOTOR resolves to a variable-range event under the
 * mod's namespace.
 */
package dev.ivan.flight.sound;

import dev.ivan.flight.IvanDrones;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModSounds {
    public static final DeferredRegister<SoundEvent> SOUNDS = DeferredRegister.create(Registries.SOUND_EVENT, IvanDrones.MOD_ID);

    /**
     * The looping motor that DroneMotorSoundInstance plays; sounds.json names its file.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> DRONE_MOTOR = SOUNDS.register("drone_motor", () ->
            SoundEvent.createVariableRangeEvent(IvanDrones.id("drone_motor")));

    /**
     * Private, so the class only ever holds static registry fields.
     */
    private ModSounds() {
    }
}
