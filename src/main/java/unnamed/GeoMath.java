/*
 * Two volatile fields the watchdog shares across threads, a haversine distance, and a priority
 * helper.
 */
package unnamed;

/** Distances on the earth, and the main-thread watchdog's shared state. */
public final class GeoMath {
    /** Set once per process by the first component that starts the watchdog thread. */
    public static volatile boolean watchdogStarted;
    /** uptimeMillis of the last tick the main thread ran for the watchdog. */
    public static volatile long watchdogTickAt;

    private GeoMath() {
    }

    /** Great-circle distance in metres (haversine on a 6371 km sphere). */
    public static double distanceMeters(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        // a is the haversine of the central angle; for example, points 0.001 degrees of latitude
        // apart give about 111 m.
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // The central angle is 2·atan2(√a, √(1−a)), scaled by the radius in metres.
        return 6371000.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /**
     * The priority node the realtime database stores with a value written at path; a plain write
     * sets none.
     */
    public static Object wrapNode(DataPath path, Object priority) {
        // path is not read; the priority comes back unchanged, so null stays null.
        return priority;
    }
}
