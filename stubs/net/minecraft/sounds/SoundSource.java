// Stand-in for the game: the volume channel of a sound.
package net.minecraft.sounds;

public enum SoundSource {
	NEUTRAL
}
