// Stand-in for NeoForge: the side the loader runs on, set by the game's part before loading.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public final class FMLEnvironment {
	public static Dist dist = Dist.DEDICATED_SERVER;

	private FMLEnvironment() {
	}

	public static Dist getDist() {
		return dist;
	}
}
