// Stand-in for the game: looks textures up among the classpath resources and reports missing ones.
package net.minecraft.client.renderer.texture;

import java.util.LinkedHashSet;
import java.util.Set;

import net.minecraft.resources.Identifier;

public class TextureManager {
	private final Set<Identifier> missing = new LinkedHashSet<>();

	public boolean bind(Identifier texture) {
		if (getClass().getClassLoader().getResource("assets/" + texture.getNamespace() + "/" + texture.getPath()) != null) return true;
		if (missing.add(texture)) System.err.println("Missing texture " + texture);
		return false;
	}

	public Set<Identifier> getMissing() {
		return Set.copyOf(missing);
	}
}
