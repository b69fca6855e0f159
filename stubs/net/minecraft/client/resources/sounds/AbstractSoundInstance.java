// Stand-in for the game: a sound at a position, with volume, pitch and looping.
package net.minecraft.client.resources.sounds;

import java.util.Random;

import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public abstract class AbstractSoundInstance implements SoundInstance {
	protected final Identifier location;
	protected final SoundSource source;
	protected final Random random;
	protected float volume = 1.0F;
	protected float pitch = 1.0F;
	protected double x;
	protected double y;
	protected double z;
	protected boolean looping;

	protected AbstractSoundInstance(SoundEvent sound, SoundSource source, Random random) {
		this.location = sound.location();
		this.source = source;
		this.random = random;
	}

	@Override
	public Identifier getLocation() {
		return location;
	}

	/**
	 * Returns the raw field, as getPitch does; the game scales both by samples from the resolved
	 * sound.
	 */
	@Override
	public float getVolume() {
		return volume;
	}

	@Override
	public float getPitch() {
		return pitch;
	}

	@Override
	public boolean isLooping() {
		return looping;
	}
}
