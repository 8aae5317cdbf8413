/*
 * An immutable hot spot event with a position, a count and the "mine" value, plus a text key built
 * from the position.
 */
package unnamed;

/**
 * A spot where people nearby want the cart ("hot" events: [lat, lng, count, mine]).
 */
public final class HotSpot {
    public final double lat;
    public final double lng;
    /** How many people wait there; at least 1. */
    public final int count;
    /** The fourth value of the event, handed on to Dart as "mine". */
    public final int mine;

    public HotSpot(double lat, double lng, int count, int mine) {
        this.lat = lat;
        this.lng = lng;
        this.count = count;
        this.mine = mine;
    }

    /** The key under which a spot is seen and its place name cached. */
    public String key() {
        // Built with Double.toString, so lat 13.75 and lng 100.5 give "13.75,100.5". The same
        // doubles always give the same key, but points a hair apart get different keys.
        return lat + "," + lng;
    }
}
