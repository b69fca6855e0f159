// Stand-in for the game: a key, pressed and released by the game's part.
package net.minecraft.client;

public class KeyMapping {
	private boolean down;

	public boolean isDown() {
		return down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}
}
