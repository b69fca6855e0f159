// Stand-in for the game: the attributes that the mod sets.
package net.minecraft.world.entity.ai.attributes;

import net.minecraft.resources.Identifier;

public final class Attributes {
	public static final Identifier MAX_HEALTH = Identifier.withDefaultNamespace("max_health");
	public static final Identifier MOVEMENT_SPEED = Identifier.withDefaultNamespace("movement_speed");

	private Attributes() {
	}
}
