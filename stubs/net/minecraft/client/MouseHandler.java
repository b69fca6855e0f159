// Stand-in for the game: mouse input. The wheel scrolls the hotbar, as the game does with no
// screen open; mixins may cancel it at HEAD (they are not applied here).
package net.minecraft.client;

public class MouseHandler {
	private final Minecraft minecraft;

	public MouseHandler(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public void onScroll(long windowPointer, double horizontalAmount, double verticalAmount) {
		if (minecraft.player != null && verticalAmount != 0.0) {
			minecraft.player.selected = Math.floorMod(minecraft.player.selected - (int) Math.signum(verticalAmount), 9);
		}
	}
}
