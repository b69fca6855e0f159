/*
 * Wires up the client-only pieces. On the mod bus it registers the drone model layer, the drone
 * renderer and the handlers for payloads arriving from the server. On the game bus it runs the
 * pilot logic and then the sound manager after every client tick, and it passes each field-of-view
 * computation through the pilot zoom. It is called once, from the mod constructor, on the physical
 * client.
 */
package dev.ivan.flight.client;

import dev.ivan.flight.client.city.DroneClientNetworking;
import dev.ivan.flight.client.model.DroneEntityModel;
import dev.ivan.flight.client.model.ModEntityModelLayers;
import dev.ivan.flight.client.pilot.DronePilotClient;
import dev.ivan.flight.client.renderer.DroneEntityRenderer;
import dev.ivan.flight.client.sound.DroneSoundManager;
import dev.ivan.flight.entity.ModEntityTypes;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.EntityRenderersEvent;
import net.neoforged.neoforge.client.event.ViewportEvent;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.common.NeoForge;

public final class IvanDronesClient {
	private IvanDronesClient() {
	}

	public static void register(IEventBus modBus) {
		modBus.addListener((EntityRenderersEvent.RegisterLayerDefinitions event) -> {
			// Binds the DRONE layer key to the mesh that DroneEntityModel.createLayer builds.
			event.registerLayerDefinition(ModEntityModelLayers.DRONE, DroneEntityModel::createLayer);
		});
		modBus.addListener((EntityRenderersEvent.RegisterRenderers event) -> {
			event.registerEntityRenderer(ModEntityTypes.DRONE.get(), DroneEntityRenderer::new);
		});
		modBus.addListener((RegisterClientPayloadHandlersEvent event) -> {
			// Both the pilot client and the tablet networking add their payload handlers during
			// the same registration event.
			DronePilotClient.registerNetworking(event);
			DroneClientNetworking.registerNetworking(event);
		});
		NeoForge.EVENT_BUS.addListener((ClientTickEvent.Post event) -> {
			// Pilot state is ticked before the sound manager within each post-tick.
			DronePilotClient.tickClient();
			DroneSoundManager.tickClient();
		});
		// The drone zoom divides the field of view while piloting; otherwise it passes unchanged.
		NeoForge.EVENT_BUS.addListener((ViewportEvent.ComputeFov event) -> {
			event.setFOV(DronePilotClient.applyDroneZoom((float) event.getFOV()));
		});
	}
}
