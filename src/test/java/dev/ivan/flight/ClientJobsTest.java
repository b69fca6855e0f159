/*
 * Client-side checks, each on a fresh game from JobTest, that drive the tablet screen, pilot mode,
 * scroll zoom, drawing and the motor sound by giving items, sending payloads or pressing buttons,
 * then read back client state such as the open screen, camera entity, FOV and playing sounds.
 * game.client.tick runs only the client's part: received packets, ClientTickEvent.Post and the
 * sounds. Some tests use it to count client ticks apart from the server.
 */
package dev.ivan.flight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ivan.flight.client.city.DroneTabletScreen;
import dev.ivan.flight.client.pilot.DronePilotClient;
import dev.ivan.flight.client.renderer.DroneEntityRenderer;
import dev.ivan.flight.client.state.DroneEntityRenderState;
import dev.ivan.flight.entity.DroneEntity;
import dev.ivan.flight.network.OpenDroneTabletPayload;

import java.util.List;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.core.BlockPos;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

import standin.Game;

class ClientJobsTest extends JobTest {
	@Test
	void tabletOpensItsScreenAndTheWorldKeepsRunning() {
		game.give(player, "ivan_flight:drone_controller", 1);
		// Using the tablet on a block needs the following tick so the client handles the payload
		// that opens the screen.
		game.useOn(player, new BlockPos(0, 63, 0));
		game.tick();
		DroneTabletScreen screen = assertInstanceOf(DroneTabletScreen.class, game.client.gui.screen);
		List<Button> buttons = screen.children();
		// Later tests index these four buttons by position, so this order is fixed.
		assertEquals(List.of("Pilot", "Select patrol area", "Resume patrol", "Recall"),
			buttons.stream().map(button -> button.getMessage().getString()).toList());
		// With no flags set, the patrol toggle at index 2 starts disabled.
		assertFalse(buttons.get(2).active);
		GuiGraphicsExtractor graphics = new GuiGraphicsExtractor();
		screen.extractRenderState(graphics, 0, 0, 0.0F);
		assertTrue(graphics.getTexts().containsAll(List.of("Drone Tablet", "Select an area, then click two corners with the tablet")));
		// Game time moves by exactly 5 over 5 ticks, so the open tablet does not pause the world.
		long time = player.level().getGameTime();
		game.tick(5);
		assertEquals(time + 5, player.level().getGameTime());
	}

	@Test
	void tabletFlagsPickTheLabelsAndEnableTheToggle() {
		// With all three flags set, the first label becomes Exit, the toggle reads Stop patrol,
		// and the toggle is enabled.
		PacketDistributor.sendToPlayer(player, new OpenDroneTabletPayload(true, true, true));
		game.tick();
		List<Button> buttons = game.client.gui.screen.children();
		assertEquals("Exit", buttons.get(0).getMessage().getString());
		assertEquals("Stop patrol", buttons.get(2).getMessage().getString());
		assertTrue(buttons.get(2).active);
	}

	@Test
	void pilotingMovesTheCameraAndKeysAndMouseFlyTheDrone() {
		DroneEntity drone = deploy(player);
		press("screen.ivan_drones.drone_pilot");
		assertSame(drone, game.client.getCameraEntity());
		assertNull(game.client.gui.screen);

		game.client.options.keyUp.setDown(true);
		game.tick(20);
		// The server moves on the input the client sent the tick before: 19 ticks of acceleration.
		assertEquals(2.1 + 0.0095 * 19 * 20 / 2, drone.getZ(), 1e-6);
		// The drone flies straight along +Z, and the player's own position stays at the start.
		assertEquals(0.5, drone.getX(), 1e-9);
		assertEquals(0.5, game.client.player.getZ(), 1e-9);
		game.tick(40);
		double z = drone.getZ();
		game.tick();
		// After 60 ticks the per-tick step holds at 0.52. At 0.0095 per tick, that speed is
		// reached after about 55 ticks, so this is the capped speed.
		assertEquals(0.52, drone.getZ() - z, 1e-9);
		game.client.options.keyUp.setDown(false);

		// Following the mouse-look mixin: while piloting, mouse movement goes to the drone.
		DronePilotClient.captureMouseDelta(100.0, 0.0);
		game.tick();
		// The drone turns while the player's yaw stays 0, so the mouse delta reached the drone
		// only.
		assertEquals(9.0F * 0.105F, drone.getYRot(), 1e-4);
		assertEquals(0.0F, game.client.player.getYRot());
	}

	@Test
	void clientLeavesPilotModeAfter31TicksWithoutTheDrone() {
		DroneEntity drone = deploy(player);
		press("screen.ivan_drones.drone_pilot");
		drone.discard();
		// Pilot mode outlives 30 client ticks without the drone and ends on the 31st, when the
		// camera returns to the player.
		for (int tick = 0; tick < 30; tick++) game.client.tick();
		assertTrue(DronePilotClient.isPiloting());
		game.client.tick();
		assertFalse(DronePilotClient.isPiloting());
		assertSame(game.client.player, game.client.getCameraEntity());
		assertEquals(key("pilot_signal_lost"), lastKey(game.client.player));
	}

	@Test
	void wheelZoomsFrom1To32TimesOnlyWhilePiloting() {
		// Outside pilot mode the scroll is not consumed, and the FOV stays at the default 70.
		assertFalse(DronePilotClient.handleScrollZoom(1.0));
		assertEquals(70.0, game.client.gameRenderer.getFov());

		deploy(player);
		press("screen.ivan_drones.drone_pilot");
		// 1x doubles to 32x in five steps. The sixth scroll, already at the cap, is still
		// consumed, and five messages are held.
		for (int step = 0; step < 6; step++) assertTrue(DronePilotClient.handleScrollZoom(1.0));
		assertEquals("Zoom 32x", game.client.player.getMessages().get(game.client.player.getMessages().size() - 1).getString());
		assertEquals(5, game.client.player.getMessages().size());
		// Zoomed FOV is the options FOV divided by the zoom: 70 / 32 ≈ 2.19.
		assertEquals(70.0 / 32.0, game.client.gameRenderer.getFov(), 1e-6);
		game.client.options.fov = 30;
		assertEquals(1.5, game.client.gameRenderer.getFov(), 1e-6);
		// Six scrolls down take the zoom back to 1x, so the FOV equals the options value of 30.
		for (int step = 0; step < 6; step++) DronePilotClient.handleScrollZoom(-1.0);
		assertEquals(30.0, game.client.gameRenderer.getFov(), 1e-6);
		// A delta this small does not count as a scroll step and returns false.
		assertFalse(DronePilotClient.handleScrollZoom(0.00001));
	}

	@Test
	void droneIsDrawnWithItsModelRotorsAndTexture() {
		DroneEntity drone = deploy(player);
		game.tick(10);
		// Ten ticks plus partial tick 0.5 give ageInTicks 10.5.
		DroneEntityRenderState state = game.render(drone, 0.5F);
		assertFalse(state.policeSearch);
		assertEquals(10.5F, state.ageInTicks);
		ModelPart root = ((DroneEntityRenderer) Game.RENDERERS.get(drone.getType())).getModel().root();
		// The front-left and back-left rotors turn at 3.2 per unit of age in opposite directions:
		// +33.6 and -33.6.
		assertEquals(10.5F * 3.2F, root.getChild("rotor_fl").yRot);
		assertEquals(-10.5F * 3.2F, root.getChild("rotor_bl").yRot);
		// No texture lookup missed, so the renderer's texture path resolves.
		assertTrue(game.client.textureManager.getMissing().isEmpty());
	}

	@Test
	void motorSoundFollowsSpeedAndEndsWithTheDrone() {
		DroneEntity drone = deploy(player);
		DroneEntity far = deploy(player);
		// With the second drone moved 230 blocks away, only the near drone's motor is playing.
		far.teleportTo(0.5, 65.0, 230.0);
		game.tick();
		List<SoundInstance> playing = game.client.getSoundManager().getPlaying();
		assertEquals(1, playing.size());
		SoundInstance sound = playing.get(0);
		assertTrue(sound.isLooping());
		// At rest the motor plays at pitch 0.90 and volume 0.24.
		assertEquals(0.90F, sound.getPitch(), 1e-6);
		assertEquals(0.24F, sound.getVolume(), 1e-6);
		// A 0.1-block move in one tick raises pitch to 1.11 and volume to 0.33.
		drone.teleportTo(drone.getX() + 0.1, drone.getY(), drone.getZ());
		game.client.tick();
		assertEquals(1.11F, sound.getPitch(), 1e-5);
		assertEquals(0.33F, sound.getVolume(), 1e-5);
		// A 5-block jump, fifty times the step above, lifts pitch only to 1.28 and volume to 0.44,
		// so the rise levels off.
		drone.teleportTo(drone.getX() + 5.0, drone.getY(), drone.getZ());
		game.client.tick();
		assertEquals(1.28F, sound.getPitch(), 1e-6);
		assertEquals(0.44F, sound.getVolume(), 1e-6);

		// The sound stops on the first client tick after its drone is discarded.
		drone.discard();
		game.client.tick();
		assertFalse(game.client.getSoundManager().isActive(sound));
	}
}
