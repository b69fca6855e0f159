// Stand-in for the game: a creative inventory tab, named by its key in CreativeModeTabs.
package net.minecraft.world.item;

public final class CreativeModeTab {
	private CreativeModeTab() {
	}
}
