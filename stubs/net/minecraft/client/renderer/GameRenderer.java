// Stand-in for the game: asks the game bus for the field of view, as the game renderer does.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.common.NeoForge;

public class GameRenderer {
	private final Minecraft minecraft;

	public GameRenderer(Minecraft minecraft) {
		this.minecraft = minecraft;
	}

	public double getFov() {
		return NeoForge.EVENT_BUS.post(new ViewportEvent.ComputeFov(minecraft.options.fov)).getFOV();
	}
}
