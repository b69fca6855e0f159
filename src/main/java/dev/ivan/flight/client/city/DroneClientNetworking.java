/*
 * Handles the server's tablet-open message on the client. It opens DroneTabletScreen with the
 * three flags the payload carries, so the menu shows the drone state the server reported.
 */
package dev.ivan.flight.client.city;

import dev.ivan.flight.network.OpenDroneTabletPayload;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.client.network.event.RegisterClientPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public final class DroneClientNetworking {
	private DroneClientNetworking() {
	}

	public static void registerNetworking(RegisterClientPayloadHandlersEvent event) {
		event.register(OpenDroneTabletPayload.TYPE, (OpenDroneTabletPayload payload, IPayloadContext context) -> {
			// The flags are passed in the constructor's order: pilotActive, hasPatrolArea,
			// patrolActive.
			Minecraft.getInstance().gui.setScreen(new DroneTabletScreen(
				Component.translatable("screen.ivan_drones.drone_tablet"),
				payload.pilotActive(), payload.hasPatrolArea(), payload.patrolActive()));
		});
	}
}
