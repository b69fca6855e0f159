// Stand-in for the game: a living entity. As in the game, its type must have attributes.
package net.minecraft.world.entity;

import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
	public float yBodyRot;
	protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
		if (DefaultAttributes.getSupplier(type) == null) throw new IllegalStateException("No attributes registered for entity type " + type);
	}

	public static AttributeSupplier.Builder createLivingAttributes() {
		// Sets only two attributes, where the game's living set has many more.
		return AttributeSupplier.builder().add(Attributes.MAX_HEALTH, 20.0).add(Attributes.MOVEMENT_SPEED, 0.7);
	}

	@Override
	public boolean isPushable() {
		return isAlive();
	}
}
