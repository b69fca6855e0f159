// Stand-in for the game: records the text that a screen draws, in order.
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

public class GuiGraphicsExtractor {
	private final List<String> texts = new ArrayList<>();

	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		texts.add(text);
	}

	public List<String> getTexts() {
		return texts;
	}
}
