package dev.ivan.flight.entity;

/**
 * Immutable patrol rectangle. The waypoint method is pure.
 */
public record PatrolArea(int minX, int maxX, int minZ, int maxZ, int flightY) {
    public static final int MIN_SIDE = 6;
    public static final int MAX_SIDE = 192;
    /** Extra search band around the rectangle used for outside waypoints. */
    public static final int SEARCH_MARGIN = 30;

    /**
     * Bounds are inclusive, so minX 0 and maxX 5 give width 6. Long arithmetic keeps extreme int
     * bounds from overflowing before the size check.
     */
    public PatrolArea {
        if (minX > maxX || minZ > maxZ) {
            throw new IllegalArgumentException("Patrol rectangle must be between 6 and 192 blocks per side");
        }
        long width = (long) maxX - minX + 1L;
        long depth = (long) maxZ - minZ + 1L;
        if (width < MIN_SIDE || depth < MIN_SIDE || width > MAX_SIDE || depth > MAX_SIDE) {
            throw new IllegalArgumentException("Patrol rectangle must be between 6 and 192 blocks per side");
        }
    }

    /**
     * Accepts the two corners in any order.
     */
    public static PatrolArea between(int startX, int startZ, int endX, int endZ, int flightY) {
        return new PatrolArea(Math.min(startX, endX), Math.max(startX, endX),
                Math.min(startZ, endZ), Math.max(startZ, endZ), flightY);
    }

    public int width() {
        return maxX - minX + 1;
    }

    public int depth() {
        return maxZ - minZ + 1;
    }

    /**
     * Selects either a normal internal waypoint or an outside-bound search.
     *
     * @param returnInside when true, target the internal rectangle rather than search beyond it.
     */
    public PatrolPoint waypoint(double xFraction, double zFraction, int verticalOffset, boolean returnInside) {
        // Fractions must lie in [0, 1) and the offset in 0 to 6 blocks above flightY.
        if (!Double.isFinite(xFraction) || !Double.isFinite(zFraction)
                || xFraction < 0D || xFraction >= 1D || zFraction < 0D || zFraction >= 1D
                || verticalOffset < 0 || verticalOffset > 6) {
            throw new IllegalArgumentException("Invalid waypoint parameters");
        }
        if (returnInside) {
            // Keep a ring of up to two blocks free in every axis that has enough
            // room. A 6x6 area therefore has a 2x2 target centre.
            int insetX = Math.min(2, (width() - 1) / 2);
            int insetZ = Math.min(2, (depth() - 1) / 2);
            double x = minX + insetX + xFraction * (width() - insetX * 2);
            double z = minZ + insetZ + zFraction * (depth() - insetZ * 2);
            return new PatrolPoint(x, flightY + verticalOffset, z);
        }

        // Outside targets cover the rectangle plus 30 blocks on each side: for minX 0 and width 6,
        // x falls in [-29.5, 36.5).
        double x = minX - SEARCH_MARGIN + 0.5 + xFraction * (width() + SEARCH_MARGIN * 2);
        double z = minZ - SEARCH_MARGIN + 0.5 + zFraction * (depth() + SEARCH_MARGIN * 2);
        return new PatrolPoint(x, flightY + verticalOffset, z);
    }

    public PatrolPoint waypoint(double xFraction, double zFraction, int verticalOffset) {
        return waypoint(xFraction, zFraction, verticalOffset, false);
    }

    public record PatrolPoint(double x, double y, double z) {
    }
}
