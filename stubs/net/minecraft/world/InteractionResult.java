// Stand-in for the game: the result of using an item.
package net.minecraft.world;

public enum InteractionResult {
	SUCCESS,
	FAIL,
	PASS
}
