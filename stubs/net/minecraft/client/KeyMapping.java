// Stand-in for the game: a key, pressed and released by the game's part.
package net.minecraft.client;

public class KeyMapping {
	private final String name;
	private boolean down;

	public KeyMapping(String name) {
		this.name = name;
	}

	public boolean isDown() {
		return down;
	}

	public void setDown(boolean down) {
		this.down = down;
	}

	public String getName() {
		return name;
	}
}
