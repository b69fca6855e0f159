/*
 * Starts the mod once and checks everything loading it brings. On the common side this covers the
 * sound, the entity type's size and health, the two items with their stack sizes and creative tab,
 * and the four payload types. On the client side it covers the model layer, the renderer, the
 * tablet screen handler, the motor sound, the attack listener and the mixin config, and at the end
 * it checks the log line. Each check reads a registry or an effect it can observe rather than
 * calling setup code directly.
 */
package dev.ivan.flight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ivan.flight.client.city.DroneTabletScreen;
import dev.ivan.flight.client.model.ModEntityModelLayers;
import dev.ivan.flight.client.renderer.DroneEntityRenderer;
import dev.ivan.flight.entity.DroneEntity;
import dev.ivan.flight.network.DroneCommandPayload;
import dev.ivan.flight.network.DroneControlPayload;
import dev.ivan.flight.network.OpenDroneTabletPayload;
import dev.ivan.flight.network.PilotStatePayload;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.minecraft.core.registries.Registries;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.registration.NetworkRegistry;

import org.junit.jupiter.api.Test;

import standin.Game;

class IvanDronesTest {
	@Test
	void loadingRegistersEverythingTheModBrings() throws Exception {
		Game game = Game.start(IvanDrones.class);

		// The sound event's location equals the id it was registered under.
		assertEquals(IvanDrones.id("drone_motor"), ((SoundEvent) Game.registered(Registries.SOUND_EVENT, "ivan_flight:drone_motor")).location());
		EntityType<?> type = (EntityType<?>) Game.registered(Registries.ENTITY_TYPE, "ivan_flight:drone");
		assertEquals(0.90F, type.getWidth());
		assertEquals(0.55F, type.getHeight());
		assertEquals(12.0, DefaultAttributes.getSupplier(type).getValue(Attributes.MAX_HEALTH));
		Item drone = (Item) Game.registered(Registries.ITEM, "ivan_flight:drone");
		Item tablet = (Item) Game.registered(Registries.ITEM, "ivan_flight:drone_controller");
		assertEquals(4, drone.getDefaultMaxStackSize());
		assertEquals(1, tablet.getDefaultMaxStackSize());
		// Both items sit in the tools and utilities tab in this order, and the combat tab stays
		// empty.
		assertEquals(List.of(drone, tablet), Game.TABS.get(CreativeModeTabs.TOOLS_AND_UTILITIES));
		assertTrue(Game.TABS.get(CreativeModeTabs.COMBAT).isEmpty());
		for (var payload : List.of(DroneControlPayload.TYPE, DroneCommandPayload.TYPE, PilotStatePayload.TYPE, OpenDroneTabletPayload.TYPE)) {
			// The payload id is the failure message, so a failed check names the missing type.
			assertTrue(NetworkRegistry.isRegistered(payload), payload.id().toString());
		}

		// A drone in the level gives the tick below a motor sound to start and the attack check a
		// target.
		DroneEntity deployed = new DroneEntity(game.player.level());
		game.player.level().addFreshEntity(deployed);
		// Client: the layer, the renderer, a client payload handler, the tick hook and the mouse hooks.
		assertTrue(Game.LAYERS.containsKey(ModEntityModelLayers.DRONE));
		assertInstanceOf(DroneEntityRenderer.class, Game.RENDERERS.get(type));
		PacketDistributor.sendToPlayer(game.player, new OpenDroneTabletPayload(false, false, false));
		game.tick();
		assertInstanceOf(DroneTabletScreen.class, game.client.gui.screen);
		// Exactly one sound plays: the motor of the drone added above.
		assertEquals(1, game.client.getSoundManager().getPlaying().size());
		// The attack listener cancels a left click on a drone.
		assertFalse(game.attack(game.player, deployed));
		// The mixin config must list both client mixins. Class.forName then checks that the turn
		// mixin class loads.
		String mixins = new String(IvanDrones.class.getResourceAsStream("/ivan_flight.mixins.json").readAllBytes());
		assertTrue(mixins.contains("\"client.MouseScrollPilotMixin\"") && mixins.contains("\"client.EntityTurnPilotMixin\""));
		Class.forName("dev.ivan.flight.mixin.client.EntityTurnPilotMixin");

		// The log path comes from the simple logger's system property, so the registration line is
		// read from the file it wrote.
		String log = Files.readString(Path.of(System.getProperty("org.slf4j.simpleLogger.logFile")));
		assertTrue(log.contains("Ivan Drones for NeoForge 26.3 registered"));
	}
}
