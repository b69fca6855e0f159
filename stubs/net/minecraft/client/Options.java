// Stand-in for the game: the client's options: movement keys and the field of view.
package net.minecraft.client;

public class Options {
	public final KeyMapping keyUp = new KeyMapping("key.forward");
	public final KeyMapping keyDown = new KeyMapping("key.back");
	public final KeyMapping keyLeft = new KeyMapping("key.left");
	public final KeyMapping keyRight = new KeyMapping("key.right");
	public final KeyMapping keyJump = new KeyMapping("key.jump");
	public final KeyMapping keyShift = new KeyMapping("key.sneak");
	public int fov = 70;
}
