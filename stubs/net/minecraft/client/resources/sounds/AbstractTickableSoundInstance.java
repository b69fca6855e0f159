// Stand-in for the game: a sound that the sound manager ticks until it stops.
package net.minecraft.client.resources.sounds;

import java.util.Random;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

public abstract class AbstractTickableSoundInstance extends AbstractSoundInstance {
	private boolean stopped;

	protected AbstractTickableSoundInstance(SoundEvent sound, SoundSource source, Random random) {
		super(sound, source, random);
	}

	public abstract void tick();

	public boolean isStopped() {
		return stopped;
	}

	protected final void stop() {
		stopped = true;
	}
}
