/*
 * Server-side behaviour of drones and the tablet, each test on a fresh world from JobTest:
 * deploying, piloting and its control input, signal and range limits, recall, area selection,
 * patrol, hovering, saving and ownership. Tests act through items, button presses or command(n),
 * which sends a DroneCommandPayload whose action numbers the tests use as 0 pilot, 2 recall, 3
 * select area, 4 resume and 5 stop patrol. They then step game.server.tickServer or game.tick and
 * read the drone's position and flags and the key of the player's last message.
 */
package dev.ivan.flight;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import dev.ivan.flight.client.pilot.DronePilotClient;
import dev.ivan.flight.entity.DroneEntity;
import dev.ivan.flight.item.ModItems;
import dev.ivan.flight.network.DroneControlPayload;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.ValueInput;
import net.minecraft.world.level.storage.ValueOutput;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.network.ClientPacketDistributor;

import org.junit.jupiter.api.Test;

class ServerJobsTest extends JobTest {
	@Test
	void droneItemDeploysAnOwnedHoldingDroneAheadAndUp() {
		game.give(player, "ivan_flight:drone", 2);
		game.use(player);
		DroneEntity drone = player.level().getEntitiesOfClass(DroneEntity.class, null, entity -> true).get(0);
		// From a player at (0.5, 64, 0.5) facing +Z, the drone appears 1.6 blocks ahead and 1.45
		// up, and one of the two items is used.
		assertEquals(0.5, drone.getX(), 1e-9);
		assertEquals(65.45, drone.getY(), 1e-9);
		assertEquals(2.1, drone.getZ(), 1e-9);
		assertEquals(player.getUUID(), drone.getOwnerUuid());
		assertEquals(1, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
		assertEquals(key("deployed"), lastKey(player));
		game.tick(20);
		// Without input the drone holds its spawn point for 20 ticks.
		assertEquals(2.1, drone.getZ(), 1e-9);
	}

	@Test
	void blockedSpotSpawnsNothingAndCreativeKeepsTheStack() {
		// A solid block at (0, 65, 2) holds the spawn point (0.5, 65.45, 2.1). The deploy fails
		// with no_space, and both items are kept.
		player.level().solidBlocks.add(new BlockPos(0, 65, 2));
		game.give(player, "ivan_flight:drone", 2);
		game.use(player);
		assertEquals(key("no_space"), lastKey(player));
		assertEquals(2, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
		assertTrue(player.level().getEntitiesOfClass(DroneEntity.class, null, drone -> true).isEmpty());

		player.level().solidBlocks.clear();
		// In creative the stack stays at 2 after use.
		player.creative = true;
		game.use(player);
		assertEquals(2, player.getItemInHand(InteractionHand.MAIN_HAND).getCount());
	}

	@Test
	void pilotButtonPilotsTheNearestFreeDrone() {
		DroneEntity drone = deploy(player);
		press("screen.ivan_drones.drone_pilot");
		assertTrue(drone.isPilotedBy(player));
		assertEquals(key("pilot_started_tablet"), lastKey(player));
		// The piloting player is held in place: a teleport to (3, 64, 3) is undone on the next
		// tick.
		player.teleportTo(3.0, 64.0, 3.0);
		game.tick();
		assertEquals(0.0, player.position().distanceToSqr(new Vec3(0.5, 64.0, 0.5)));

		// Already piloting: the state is only resent.
		int messages = player.getMessages().size();
		// A second pilot command adds no message and keeps the client in pilot mode.
		command(0);
		game.tick();
		assertEquals(messages, player.getMessages().size());
		assertTrue(DronePilotClient.isPiloting());
	}

	@Test
	void pilotWithoutADroneSaysSoAndReopensTheTablet() {
		press("screen.ivan_drones.drone_pilot");
		// With no drone, the player gets none_nearby_long and the tablet screen opens again.
		assertEquals(key("none_nearby_long"), lastKey(player));
		assertEquals("screen.ivan_drones.drone_tablet", game.client.gui.screen.getTitle().key());
	}

	@Test
	void controlInputIsClampedAndAStaleControlIsRefused() {
		DroneEntity drone = deploy(player);
		// Piloting first is required, or the control payloads below would not be accepted.
		command(0);
		game.tick();
		// Forward 3.5 is held to 1 (so strafe 0.5 keeps its share), NaN becomes 0, pitch 120 becomes 89.9.
		ClientPacketDistributor.sendToServer(new DroneControlPayload(drone.getId(), 3.5F, 0.5F, Float.NaN, 0F, 120F));
		game.server.tickServer();
		// Forward 1 and strafe 0.5 have length √1.25 ≈ 1.118, so one tick of 0.0095 becomes about
		// 0.0085 along +Z and 0.00425 toward -X.
		assertEquals(0.0095 / Math.sqrt(1.25), drone.getZ() - 2.1, 1e-9);
		assertEquals(-0.0095 * 0.5 / Math.sqrt(1.25), drone.getX() - 0.5, 1e-9);
		// The NaN vertical became 0, so the height stays at 65.45.
		assertEquals(65.45, drone.getY(), 1e-9);
		assertEquals(89.9F, drone.getXRot());
		// A non-finite yaw drops the whole input.
		ClientPacketDistributor.sendToServer(new DroneControlPayload(drone.getId(), 0F, 0F, 0F, Float.NaN, -30F));
		game.server.tickServer();
		// The pitch is still 89.9, so the pitch of -30 in that payload was dropped along with the
		// rest.
		assertEquals(89.9F, drone.getXRot());

		// Control of a drone the sender does not pilot, or does not own, sends the client out of
		// pilot mode.
		DroneEntity spare = deploy(player);
		// The drone here is not the piloted one, and the next client tick handles the server's
		// answer that ends pilot mode.
		ClientPacketDistributor.sendToServer(new DroneControlPayload(spare.getId(), 1F, 0F, 0F, 0F, 0F));
		game.client.tick();
		assertFalse(DronePilotClient.isPiloting());
		// A fresh pilot command puts the client back into pilot mode before the next case.
		command(0);
		game.client.tick();
		assertTrue(DronePilotClient.isPiloting());
		DroneEntity strangers = deploy(game.join("Alex"));
		// Control for a drone another player owns ends pilot mode as well.
		ClientPacketDistributor.sendToServer(new DroneControlPayload(strangers.getId(), 1F, 0F, 0F, 0F, 0F));
		game.client.tick();
		assertFalse(DronePilotClient.isPiloting());
	}

	@Test
	void pilotingStopsOnLostSignalAndOutOfRange() {
		DroneEntity drone = deploy(player);
		command(0);
		// With no control payloads, piloting lasts 80 server ticks, and the 81st ends it with
		// pilot_signal_lost.
		for (int tick = 0; tick < 80; tick++) game.server.tickServer();
		assertTrue(drone.isPilotedBy(player));
		game.server.tickServer();
		assertFalse(drone.isBeingPiloted());
		assertEquals(key("pilot_signal_lost"), lastKey(player));

		command(0);
		// About 1598 blocks from the drone, a single tick ends piloting with pilot_range.
		player.teleportTo(0.5, 64.0, 1600.0);
		game.server.tickServer();
		assertFalse(drone.isBeingPiloted());
		assertEquals(key("pilot_range"), lastKey(player));
	}

	@Test
	void exitButtonReleasesTheDroneWhereItIs() {
		DroneEntity drone = deploy(player);
		press("screen.ivan_drones.drone_pilot");
		// Thirty ticks of forward carry the drone past z 2.5 before it is released.
		game.client.options.keyUp.setDown(true);
		game.tick(30);
		game.client.options.keyUp.setDown(false);
		press("screen.ivan_drones.drone_exit");
		assertFalse(drone.isBeingPiloted());
		assertFalse(DronePilotClient.isPiloting());
		assertEquals(key("pilot_stopped"), lastKey(player));
		assertEquals("screen.ivan_drones.drone_pilot", game.client.gui.screen.children().get(0).getMessage().key());
		Vec3 released = drone.position();
		// The released drone stays where it was let go rather than returning to z 2.1, its deploy
		// point.
		game.tick(40);
		assertEquals(0.0, drone.position().distanceToSqr(released), 1e-9);
		assertTrue(released.z > 2.5);
	}

	@Test
	void recallButtonReturnsTheDroneItem() {
		DroneEntity drone = deploy(player);
		press("screen.ivan_drones.drone_recall");
		assertTrue(drone.isRemoved());
		// Recall removes the drone and puts the drone item back into the inventory.
		assertEquals(ModItems.DRONE.get(), player.getInventory().get(1).getItem());
		assertEquals(key("recalled"), lastKey(player));
	}

	@Test
	void recallDropsTheItemWhenFullAndGivesNoneInCreative() {
		deploy(player);
		// With all 36 slots full, the recalled drone comes back as an item entity on the ground.
		for (int slot = 0; slot < 36; slot++) player.getInventory().set(slot, new ItemStack(ModItems.DRONE_TABLET.get()));
		command(2);
		ItemEntity dropped = player.level().getEntitiesOfClass(ItemEntity.class, null, item -> true).get(0);
		assertEquals(ModItems.DRONE.get(), dropped.getItem().getItem());

		deploy(player);
		player.creative = true;
		player.getInventory().set(5, ItemStack.EMPTY);
		// In creative, recall fills no slot and drops no second item, so one item entity remains.
		command(2);
		assertTrue(player.getInventory().get(5).isEmpty());
		assertEquals(1, player.level().getEntitiesOfClass(ItemEntity.class, null, item -> true).size());
	}

	@Test
	void leftClickRecallsOnlyForTheOwnerAndNeverDamages() {
		DroneEntity drone = deploy(player);
		ServerPlayer stranger = game.join("Alex");
		// A stranger's left click is cancelled and changes nothing, and the stranger gets no
		// message.
		assertFalse(game.attack(stranger, drone));
		assertFalse(drone.isRemoved());
		assertNull(lastKey(stranger));

		// The owner's click is cancelled too, so it does no damage, but it recalls the drone.
		assertFalse(game.attack(player, drone));
		assertTrue(drone.isRemoved());
		assertEquals(key("recalled"), lastKey(player));
	}

	@Test
	void twoTabletClicksSelectThePatrolArea() {
		DroneEntity drone = deploy(player);
		press("screen.ivan_drones.patrol_select");
		assertEquals(key("patrol_pick_first"), lastKey(player));
		game.useOn(player, new BlockPos(0, 64, 0));
		assertEquals(key("patrol_pick_second"), lastKey(player));
		game.useOn(player, new BlockPos(20, 70, 10));
		assertEquals(key("patrol_started"), lastKey(player));
		// Both corners count: x 0 to 20 is 21 blocks, and z 0 to 10 is 11 blocks.
		assertEquals("Patrol started over 21 x 11 blocks", player.getMessages().get(player.getMessages().size() - 1).getString());
		assertTrue(drone.isPatrolling());
		Map<String, Object> saved = new HashMap<>();
		drone.saveWithoutId(new ValueOutput(saved));
		assertEquals(82, saved.get("patrol_height"));
		game.tick();
		// After the area is chosen, no screen opens on the next tick.
		assertNull(game.client.gui.screen);
	}

	@Test
	void selectionKeepsItsFirstCornerOnABadSizeAndExpires() {
		DroneEntity drone = deploy(player);
		// x 0 to 3 is 4 wide, below 6, and z 0 to 300 is 301 deep, above 192, so the size is
		// refused.
		selectArea(new BlockPos(0, 64, 0), new BlockPos(3, 64, 300));
		assertEquals(key("patrol_bad_size"), lastKey(player));
		// The first corner is kept, so one more click makes a 7 x 7 area and patrol starts.
		game.useOn(player, new BlockPos(6, 64, 6));
		assertTrue(drone.isPatrolling());

		command(3);
		// The loop runs 2401 ticks, one past 2400, so the pending selection expires before the
		// click.
		for (int tick = 0; tick <= 2400; tick++) game.server.tickServer();
		game.useOn(player, new BlockPos(0, 64, 0));
		assertEquals(key("patrol_expired"), lastKey(player));

		command(3);
		// Changing dimension also expires a pending selection.
		game.changeDimension(player, Level.NETHER);
		game.useOn(player, new BlockPos(0, 64, 0));
		assertEquals(key("patrol_expired"), lastKey(player));
	}

	@Test
	void patrolTurnsGentlyAndStaysInLoadedChunks() {
		DroneEntity drone = deploy(player);
		// The area lies about 100 blocks east of the player, so the drone must cross that distance
		// to reach it.
		selectArea(new BlockPos(100, 64, 0), new BlockPos(140, 64, 40));
		double farthest = 0.0;
		for (int tick = 0; tick < 1500; tick++) {
			float yaw = drone.getYRot();
			game.server.tickServer();
			// Yaw changes by at most 6 degrees per tick, measured after wrapping.
			assertTrue(Math.abs(Mth.wrapDegrees(drone.getYRot() - yaw)) <= 6.0F + 1e-4F);
			// On every tick the drone stays inside a loaded chunk.
			assertTrue(player.level().hasChunkAt(BlockPos.containing(drone.position())));
			// Targets lie in z [-29.5, 71.5); at 0.34 a tick, slowing by 0.011, the drone runs on about 5.3 blocks past one
			assertTrue(drone.getX() >= -1.0 && drone.getX() < 171.5 && drone.getZ() > -35.0 && drone.getZ() < 77.0);
			farthest = Math.max(farthest, drone.getX());
		}
		// Having passed x 100, the drone reached the area, and it ends above y 70.
		assertTrue(farthest > 100.0);
		assertTrue(drone.getY() > 70.0);
	}

	@Test
	void patrolToggleStopsAndResumes() {
		DroneEntity drone = deploy(player);
		// Resume with no area chosen only answers patrol_no_area.
		command(4);
		assertEquals(key("patrol_no_area"), lastKey(player));
		selectArea(new BlockPos(0, 64, 0), new BlockPos(10, 64, 10));

		command(5);
		// The tick lets the client show the refreshed tablet, whose toggle now reads Resume
		// patrol.
		game.tick();
		assertEquals(key("patrol_stopped"), lastKey(player));
		assertFalse(drone.isPatrolling());
		assertEquals("screen.ivan_drones.patrol_resume", game.client.gui.screen.children().get(2).getMessage().key());
		command(4);
		game.tick();
		assertEquals(key("patrol_resumed"), lastKey(player));
		assertTrue(drone.isPatrolling());
		assertEquals("screen.ivan_drones.patrol_stop", game.client.gui.screen.children().get(2).getMessage().key());
	}

	@Test
	void hoveringDroneReturnsToItsHoldPointAndAnOwnerlessOneStays() {
		DroneEntity drone = deploy(player);
		// A drone pushed about 3 blocks off its hold point is back within 0.05 of it after 200
		// ticks.
		drone.teleportTo(3.5, 66.0, 4.0);
		game.tick(200);
		assertEquals(0.0, drone.position().distanceToSqr(new Vec3(0.5, 65.45, 2.1)), 0.0025);

		// A drone added with no owner does not move at all in 50 ticks.
		DroneEntity ownerless = new DroneEntity(player.level());
		ownerless.setPos(10.0, 70.0, 10.0);
		player.level().addFreshEntity(ownerless);
		game.tick(50);
		assertEquals(0.0, ownerless.position().distanceToSqr(new Vec3(10.0, 70.0, 10.0)));
	}

	@Test
	void saveAndLoadKeepOwnerAndPatrolButNotPiloting() {
		DroneEntity drone = deploy(player);
		selectArea(new BlockPos(0, 64, 0), new BlockPos(10, 64, 10));
		command(0);
		assertTrue(drone.isPilotedBy(player));
		// The reloaded copy keeps its owner and area but is neither patrolling nor piloted.
		DroneEntity loaded = (DroneEntity) game.reload(drone);
		assertEquals(player.getUUID(), loaded.getOwnerUuid());
		assertTrue(loaded.hasPatrolArea());
		assertFalse(loaded.isPatrolling());
		assertFalse(loaded.isBeingPiloted());
		// Once resumed, patrol does survive a further reload.
		loaded.resumePatrol();
		assertTrue(((DroneEntity) game.reload(loaded)).isPatrolling());
	}

	@Test
	void badSavedDataIsDropped() {
		DroneEntity drone = new DroneEntity(player.level());
		// A malformed owner id loads as no owner, and min x 10 above max x 5 drops the area along
		// with its active flag.
		drone.load(new ValueInput(Map.of("owner_uuid", "not-a-uuid", "patrol_min_x", 10, "patrol_max_x", 5, "patrol_active", 1)));
		assertNull(drone.getOwnerUuid());
		assertFalse(drone.hasPatrolArea());
		// x 0 to 300 is 301 wide, above 192, so this area is dropped and patrol stays off.
		drone.load(new ValueInput(Map.of("patrol_min_x", 0, "patrol_max_x", 300, "patrol_max_z", 10)));
		assertFalse(drone.hasPatrolArea());
		assertFalse(drone.isPatrolling());
	}

	@Test
	void theOnlyPlayerClaimsAForeignDroneButNotWithTwoOnline() {
		DroneEntity foreign = foreignDrone();
		// While this player is the only one online, the pilot command takes over the foreign
		// drone's ownership and pilots it.
		command(0);
		assertEquals(player.getUUID(), foreign.getOwnerUuid());
		assertTrue(foreign.isPilotedBy(player));

		// Recall clears the claimed drone before the two-player case.
		command(2);
		DroneEntity other = foreignDrone();
		UUID owner = other.getOwnerUuid();
		game.join("Alex");
		// With a second player online the foreign drone is not claimed: the player gets
		// none_nearby_long, and the owner stays the same.
		command(0);
		assertEquals(key("none_nearby_long"), lastKey(player));
		assertEquals(owner, other.getOwnerUuid());
	}

	private DroneEntity foreignDrone() {
		DroneEntity drone = new DroneEntity(player.level());
		// The owner is a random id no player has. Placed at (0.5, 66, 3), the drone is just ahead
		// of the player.
		drone.load(new ValueInput(Map.of("owner_uuid", UUID.randomUUID().toString())));
		drone.setPos(0.5, 66.0, 3.0);
		player.level().addFreshEntity(drone);
		return drone;
	}
}
