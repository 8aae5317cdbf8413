package unnamed;

/**
 * DistanceGate — a function over the {@link BellState}
 * that checks whether the device has moved.
 *
 * <p>
 * Logic:
 * <ul>
 *   <li>Always stores the current latitude/longitude in the state.</li>
 *   <li>Takes the previous point (target, the point of the last topic sync) from the state.</li>
 *   <li>If there is a previous point, measures the distance to the new one.</li>
 *   <li>Returns {@code true} if the state is enabled and the shift is over 300
 *       (or there is no previous point).</li>
 * </ul>
 */
public final class DistanceGate implements StateFunction {

    /**
     * Current latitude.
     */
    public final double latitude;

    /**
     * Current longitude.
     */
    public final double longitude;

    /**
     * @param latitude  latitude
     * @param longitude longitude
     */
    public DistanceGate(double latitude, double longitude) {
        this.latitude  = latitude;
        this.longitude = longitude;
    }

    /**
     * The main method: decides whether a move was recorded.
     *
     * @return true if the state is enabled and there is no previous point or the shift is over 300,
     *         false otherwise
     */
    @Override
    public final Object invoke(Object stateObj) {
        BellState state = (BellState) stateObj;
        state.getClass();

        long timestamp = System.currentTimeMillis();

        // Update the current coordinates
        state.me = new GeoPoint(latitude, longitude, timestamp);

        // Get the previous coordinates (may be null)
        GeoPoint prev = state.target;

        boolean moved = state.isEnabled() &&
                (prev == null || GeoMath.distanceMeters(prev.latitude, prev.longitude, latitude, longitude) > 300.0);

        return moved;
    }
}
