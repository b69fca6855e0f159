/*
 * The drone's model layer key, ivan_flight:drone with layer main, registered by the client against
 * the drone mesh.
 */
package dev.ivan.flight.client.model;

import dev.ivan.flight.IvanDrones;

import net.minecraft.client.model.geom.ModelLayerLocation;

public final class ModEntityModelLayers {
	public static final ModelLayerLocation DRONE = new ModelLayerLocation(IvanDrones.id("drone"), "main");

	private ModEntityModelLayers() {
	}
}
