/*
 * An immutable position with value equality over all three fields.
 */
package unnamed;

/** A stored position of the device: latitude and longitude in degrees and the time it was taken. */
public final class GeoPoint {
    public final double latitude;
    public final double longitude;
    public final long time;

    public GeoPoint(double latitude, double longitude, long time) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.time = time;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof GeoPoint)) {
            return false;
        }
        GeoPoint point = (GeoPoint) other;
        // Double.compare makes NaN equal to NaN and 0.0 differ from -0.0, which matches
        // Double.hashCode, so equal points always hash alike.
        return Double.compare(latitude, point.latitude) == 0 && Double.compare(longitude, point.longitude) == 0
                && time == point.time;
    }

    @Override
    public int hashCode() {
        // The fields are combined with 31 as multiplier, in the same order as equals.
        return (Double.hashCode(latitude) * 31 + Double.hashCode(longitude)) * 31 + Long.hashCode(time);
    }

    @Override
    public String toString() {
        return "GeoPoint(lat=" + latitude + ", lon=" + longitude + ", t=" + time + ")";
    }
}
