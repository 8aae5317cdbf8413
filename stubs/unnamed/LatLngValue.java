// Stand-in for Firestore's GeoPoint (shortened to LatLngValue in this app).
package unnamed;

public class LatLngValue {
    public final double latitude;
    public final double longitude;

    /**
     * This stub has no range check; Firestore's GeoPoint throws IllegalArgumentException for a
     * latitude outside -90..90 or a longitude outside -180..180.
     */
    public LatLngValue(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
