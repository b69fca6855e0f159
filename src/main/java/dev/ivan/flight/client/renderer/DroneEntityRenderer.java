/*
 * Draws each drone through MobRenderer: the constructor bakes the drone model layer,
 * createRenderState supplies the drone's own state type, and extractRenderState fills it every
 * frame before the model reads it. The police-search flag is copied from the entity onto the
 * state, while getTextureLocation returns the same texture whatever the state holds.
 */
package dev.ivan.flight.client.renderer;

import dev.ivan.flight.IvanDrones;
import dev.ivan.flight.client.model.DroneEntityModel;
import dev.ivan.flight.client.model.ModEntityModelLayers;
import dev.ivan.flight.client.state.DroneEntityRenderState;
import dev.ivan.flight.entity.DroneEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.MobRenderer;
import net.minecraft.resources.Identifier;

/**
 * Draws the drone with its quadcopter model; the render state also carries the police-search flag.
 */
public final class DroneEntityRenderer extends MobRenderer<DroneEntity, DroneEntityRenderState, DroneEntityModel> {
	private static final Identifier TEXTURE = IvanDrones.id("textures/entity/drone.png");

	public DroneEntityRenderer(EntityRendererProvider.Context context) {
		// 0.45F is the shadow radius that MobRenderer takes as its third argument.
		super(context, new DroneEntityModel(context.bakeLayer(ModEntityModelLayers.DRONE)), 0.45F);
	}

	@Override
	public DroneEntityRenderState createRenderState() {
		return new DroneEntityRenderState();
	}

	@Override
	public void extractRenderState(DroneEntity drone, DroneEntityRenderState state, float partialTick) {
		// The base call must run first, since it fills the shared fields such as ageInTicks that
		// the rotor animation reads.
		super.extractRenderState(drone, state, partialTick);
		state.policeSearch = drone.isPoliceSearchDrone();
	}

	@Override
	public Identifier getTextureLocation(DroneEntityRenderState state) {
		return TEXTURE;
	}
}
