// Stand-in for the game: the client's options: movement keys and the field of view.
package net.minecraft.client;

public class Options {
	public final KeyMapping keyUp = new KeyMapping();
	public final KeyMapping keyDown = new KeyMapping();
	public final KeyMapping keyLeft = new KeyMapping();
	public final KeyMapping keyRight = new KeyMapping();
	public final KeyMapping keyJump = new KeyMapping();
	public final KeyMapping keyShift = new KeyMapping();
	public int fov = 70;
}
