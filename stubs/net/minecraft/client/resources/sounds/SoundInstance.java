// Stand-in for the game: a sound that the sound manager plays.
package net.minecraft.client.resources.sounds;

import java.util.Random;

import net.minecraft.resources.Identifier;

public interface SoundInstance {
	static Random createUnseededRandom() {
		return new Random();
	}

	Identifier getLocation();

	float getVolume();

	float getPitch();

	boolean isLooping();

	default boolean canStartSilent() {
		return false;
	}
}
