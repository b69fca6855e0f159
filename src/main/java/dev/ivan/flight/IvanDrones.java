/*
 * Bootstraps the mod: the constructor receives the mod event bus and registers the sound, entity
 * type and item registers on it. It then adds listeners that give the drone type its attributes,
 * put both drone items in the tools tab, and register network payloads. Attack events on the game
 * bus go to the drone interaction handler. Client setup is added only on the physical client, and
 * id builds identifiers in the mod's namespace.
 */
package dev.ivan.flight;

import dev.ivan.flight.client.IvanDronesClient;
import dev.ivan.flight.entity.DroneEntity;
import dev.ivan.flight.entity.ModEntityTypes;
import dev.ivan.flight.interaction.DroneEntityInteractions;
import dev.ivan.flight.item.ModItems;
import dev.ivan.flight.network.ModNetworking;
import dev.ivan.flight.sound.ModSounds;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.loading.FMLEnvironment;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Mod(IvanDrones.MOD_ID)
public final class IvanDrones {
	/**
	 * Namespace for every identifier built by id, and the logger's name.
	 */
	public static final String MOD_ID = "ivan_flight";

	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	public IvanDrones(IEventBus modBus) {
		// The registers are attached before the listeners below, because those listeners read
		// ModEntityTypes.DRONE and the ModItems entries through get().
		ModSounds.SOUNDS.register(modBus);
		ModEntityTypes.ENTITY_TYPES.register(modBus);
		ModItems.ITEMS.register(modBus);

		// Supplies the drone type's attribute set, built from DroneEntity.createAttributes, when
		// attribute maps are collected.
		modBus.addListener((EntityAttributeCreationEvent event) -> {
			event.put(ModEntityTypes.DRONE.get(), DroneEntity.createAttributes().build());
		});

		modBus.addListener((BuildCreativeModeTabContentsEvent event) -> {
			// Only the tools and utilities tab receives the drone and the tablet; every other
			// tab's event is ignored.
			if (event.getTabKey() == CreativeModeTabs.TOOLS_AND_UTILITIES) {
				event.accept(ModItems.DRONE.get());
				event.accept(ModItems.DRONE_TABLET.get());
			}
		});

		modBus.addListener(ModNetworking::registerPayloads);

		// Attack events fire on the game bus rather than the mod bus, so this listener goes on
		// NeoForge.EVENT_BUS.
		NeoForge.EVENT_BUS.addListener(DroneEntityInteractions::onAttack);

		// The client class refers to rendering and screen types, so register is called only when
		// the physical side is the client.
		if (FMLEnvironment.getDist() == Dist.CLIENT) {
			IvanDronesClient.register(modBus);
		}

		LOGGER.info("Ivan Drones for NeoForge 26.3 registered");
	}

	/**
	 * For example, id("drone") yields ivan_flight:drone.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
