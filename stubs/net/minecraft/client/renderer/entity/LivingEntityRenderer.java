// Stand-in for the game: draws a living entity with its model and texture.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.renderer.entity.state.LivingEntityRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;

public abstract class LivingEntityRenderer<T extends LivingEntity, S extends LivingEntityRenderState, M extends EntityModel<? super S>> extends EntityRenderer<T, S> {
	protected final M model;
	protected final float shadowRadius;

	protected LivingEntityRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
		super(context);
		this.model = model;
		this.shadowRadius = shadowRadius;
	}

	public M getModel() {
		return model;
	}

	public abstract Identifier getTextureLocation(S state);

	@Override
	public void extractRenderState(T entity, S state, float partialTick) {
		super.extractRenderState(entity, state, partialTick);
		// Unlike the game, rotations skip partial-tick interpolation, and yRot is the entity's
		// yaw, not head yaw relative to the body.
		state.bodyRot = entity.yBodyRot;
		state.yRot = entity.getYRot();
		state.xRot = entity.getXRot();
	}

	@Override
	public void submit(S state) {
		model.setupAnim(state);
		Minecraft.getInstance().textureManager.bind(getTextureLocation(state));
	}
}
