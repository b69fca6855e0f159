// Stand-in for the game: a screen with a title and buttons. A click presses the active button
// under the point; drawing draws the buttons' labels.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected final Component title;
	public int width;
	public int height;
	protected Font font;
	private final List<Button> children = new ArrayList<>();

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(Font font, int width, int height) {
		this.font = font;
		this.width = width;
		this.height = height;
		children.clear();
		init();
	}

	protected void init() {
	}

	protected <T extends Button> T addRenderableWidget(T widget) {
		children.add(widget);
		return widget;
	}

	public Component getTitle() {
		return title;
	}

	public List<Button> children() {
		return List.copyOf(children);
	}

	/**
	 * The button argument is ignored, so any mouse button presses; the game's buttons answer only
	 * the left one and play a click sound.
	 */
	public boolean mouseClicked(double mouseX, double mouseY, int button) {
		for (Button child : children()) {
			if (child.active && child.isMouseOver(mouseX, mouseY)) {
				child.onPress();
				return true;
			}
		}
		return false;
	}

	public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float delta) {
		for (Button child : children) {
			String label = child.getMessage().getString();
			graphics.text(font, label, child.getX() + (child.getWidth() - font.width(label)) / 2, child.getY() + 7,
				child.active ? 0xFFFFFFFF : 0xFFA0A0A0, true);
		}
	}

	public void onClose() {
		Minecraft.getInstance().gui.setScreen(null);
	}

	public boolean isPauseScreen() {
		return true;
	}
}
