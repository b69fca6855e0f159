// Stand-in for the game: holds the open screen; a new screen is initialised at the window's size.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;

public class Gui {
	public static final int WIDTH = 427;
	public static final int HEIGHT = 240;

	public Screen screen;

	public void setScreen(Screen screen) {
		this.screen = screen;
		if (screen != null) screen.init(Minecraft.getInstance().font, WIDTH, HEIGHT);
	}
}
