package dev.ivan.flight;

import dev.ivan.flight.entity.DroneEntity;
import dev.ivan.flight.network.DroneCommandPayload;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import standin.Game;

/**
 * Each test starts a new world of the loaded mod, with the player "Dev" at (0.5, 64, 0.5) looking
 * along +Z.
 */
abstract class JobTest {
	final Game game = Game.start(IvanDrones.class);
	final ServerPlayer player = game.player;

	DroneEntity deploy(Player who) {
		game.give(who, "ivan_flight:drone", 1);
		game.use(who);
		List<DroneEntity> drones = who.level().getEntitiesOfClass(DroneEntity.class, null, drone -> true);
		return drones.get(drones.size() - 1);
	}

	/**
	 * Opens the tablet in the air and presses the button with the given label key.
	 */
	void press(String labelKey) {
		game.give(player, "ivan_flight:drone_controller", 1);
		game.use(player);
		game.tick();
		game.press(labelKey);
		game.tick();
	}

	/**
	 * The Select button's action, then two block clicks with the tablet.
	 */
	void selectArea(BlockPos first, BlockPos second) {
		game.give(player, "ivan_flight:drone_controller", 1);
		command(3);
		game.useOn(player, first);
		game.useOn(player, second);
	}

	static void command(int action) {
		ClientPacketDistributor.sendToServer(new DroneCommandPayload(action));
	}

	static String lastKey(Player who) {
		List<Component> messages = who.getMessages();
		return messages.isEmpty() ? null : messages.get(messages.size() - 1).key();
	}

	static String key(String name) {
		return "message.ivan_drones." + name;
	}
}
