/*
 * Checks PatrolArea's side limits, its corner ordering and its waypoint placement on small areas
 * with worked numbers, plus which waypoint arguments it refuses.
 */
package dev.ivan.flight.entity;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import org.junit.jupiter.api.Test;

class PatrolAreaTest {
	@Test
	void sidesMustLieBetween6And192() {
		// Bounds are inclusive: 0 to 5 is 6 wide and 0 to 191 is 192 deep, the two limits.
		assertEquals(6, new PatrolArea(0, 5, 0, 191, 70).width());
		assertEquals(192, new PatrolArea(0, 5, 0, 191, 70).depth());
		assertThrows(IllegalArgumentException.class, () -> new PatrolArea(0, 4, 0, 10, 70));
		assertThrows(IllegalArgumentException.class, () -> new PatrolArea(0, 10, 0, 192, 70));
		assertThrows(IllegalArgumentException.class, () -> new PatrolArea(10, 0, 0, 10, 70));
		// A span too large for an int is still refused.
		assertThrows(IllegalArgumentException.class, () -> new PatrolArea(Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 10, 70));
	}

	@Test
	void cornersMayComeInAnyOrder() {
		// between takes the two corners as x, z pairs, (20, 30) and (-4, 3), and orders each axis.
		assertEquals(new PatrolArea(-4, 20, 3, 30, 82), PatrolArea.between(20, 30, -4, 3, 82));
	}

	@Test
	void insideWaypointsKeepATwoBlockRingAndOutsideOnesReach30Beyond() {
		PatrolArea area = new PatrolArea(0, 5, 10, 29, 80);
		PatrolArea.PatrolPoint low = area.waypoint(0.0, 0.0, 0, true);
		PatrolArea.PatrolPoint high = area.waypoint(0.999999, 0.999999, 6, true);
		// In the 6 x 20 area, fraction 0 sits 2 blocks in (x 2, z 12), and a fraction just under 1
		// sits 2 blocks short (x 4, z 28). A third argument of 0 gives y 80 and 6 gives y 86.
		assertEquals(2.0, low.x());
		assertEquals(12.0, low.z());
		assertEquals(80.0, low.y());
		assertEquals(4.0, high.x(), 1e-4);
		assertEquals(28.0, high.z(), 1e-4);
		assertEquals(86.0, high.y());
		// 0.75 of a 6-wide area lands in block 3, the far half of the 2x2 centre, not in ring block 4.
		assertEquals(3.5, area.waypoint(0.75, 0.75, 0, true).x());

		PatrolArea.PatrolPoint far = area.waypoint(0.0, 0.999999, 3);
		// Without the inside flag, the waypoint reaches 30 blocks beyond: 0 - 30 + 0.5 = -29.5.
		assertEquals(-29.5, far.x());
		assertEquals(10 - 30 + 0.5 + 80, far.z(), 1e-4);
	}

	@Test
	void invalidWaypointParametersAreRefused() {
		PatrolArea area = new PatrolArea(0, 9, 0, 9, 80);
		// Fractions must lie in [0, 1) on either axis, so NaN, negative, 1.0 and infinity all
		// throw.
		for (double fraction : new double[] {Double.NaN, -0.1, 1.0, Double.POSITIVE_INFINITY}) {
			assertThrows(IllegalArgumentException.class, () -> area.waypoint(fraction, 0.5, 0, true));
			assertThrows(IllegalArgumentException.class, () -> area.waypoint(0.5, fraction, 0, false));
		}
		// The third argument is refused at -1 and 7.
		assertThrows(IllegalArgumentException.class, () -> area.waypoint(0.5, 0.5, -1, true));
		assertThrows(IllegalArgumentException.class, () -> area.waypoint(0.5, 0.5, 7, true));
	}
}
