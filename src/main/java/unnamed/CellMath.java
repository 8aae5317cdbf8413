/*
 * Maps coordinates to string cell keys with integer arithmetic, so every caller lands on the same
 * cell.
 */
package unnamed;

/** The live backend's zone cells. */
public final class CellMath {
    private CellMath() {
    }

    /**
     * The cell of a point on the 0.2 degree grid, for example "z1:518:1402" for 13.7563,
     * 100.5018. It is the same key the tracking service builds inline.
     */
    public static String cellKey(double lat, double lng) {
        // Rounding to whole micro-degrees first makes the boundary test exact integer math; lat
        // 13.7563 becomes 13756300, plus 90000000, floor-divided by 200000 gives 518.
        long latE6 = Math.round(lat * 1E06);
        long lngE6 = Math.round(lng * 1E06);
        return "z1:" + Math.floorDiv(latE6 + 90000000L, 200000L) + ":" + Math.floorDiv(lngE6 + 179900000L, 200000L);
    }
}
