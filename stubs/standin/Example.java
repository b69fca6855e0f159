// The start: loads the mod through the stand-in for the game and plays one short session, printing
// the messages the player gets and where the drone goes.
package standin;

import dev.ivan.flight.IvanDrones;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.entity.Entity;

/**
 * The steps run in order on one Game: items are put in hand and used, screen buttons are pressed,
 * and ticks advance the server and client between steps.
 */
public final class Example {
	private Example() {
	}

	public static void main(String[] args) {
		Game game = Game.start(IvanDrones.class);
		game.give(game.player, "ivan_flight:drone", 1);
		game.use(game.player);
		Entity drone = game.player.level().getEntitiesOfClass(Entity.class, null,
			entity -> entity.getType() == Game.registered(Registries.ENTITY_TYPE, "ivan_flight:drone")).get(0);
		System.out.println("Drone deployed at " + drone.position());

		game.give(game.player, "ivan_flight:drone_controller", 1);
		game.use(game.player);
		game.tick();
		System.out.println("Screen open: " + game.client.gui.screen.getTitle().getString());
		game.press("screen.ivan_drones.drone_pilot");
		game.tick();
		System.out.println("Camera on the drone: " + (game.client.getCameraEntity() == drone));

		game.client.options.keyUp.setDown(true);
		game.tick(60);
		game.client.options.keyUp.setDown(false);
		System.out.println("After 60 ticks of forward the drone is at " + drone.position());

		game.use(game.player);
		game.tick();
		game.press("screen.ivan_drones.drone_exit");
		game.tick(60);
		System.out.println("Released, the drone holds at " + drone.position() + "; the player stands at " + game.player.position());
	}
}
