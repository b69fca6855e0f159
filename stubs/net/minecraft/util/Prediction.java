// Stand-in for the game: which side predicts a dropped item.
package net.minecraft.util;

public enum Prediction {
	SERVER_ONLY
}
