/*
 * Mutable holder for all bell data. The collections are final, but their contents change in place,
 * and the scalar fields are reassigned, so every change lands on this one object. topics and
 * watches keep insertion order.
 */
package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The whole stored bell state (prefs renvalia_bells, key "state"; see BellManager.loadState and
 * saveState): the bells, the favourite shops, the radius for "near" bells (m) and the range for
 * "open" bells (km), the device's position (me) and the position of the last topic sync (target),
 * the subscribed FCM topics, whether FCM works, whether the old alert stores were migrated, and
 * the watched carts by shop id.
 */
public final class BellState {
    public final List<BellEntry> bells = new ArrayList<>();
    public final List<Favorite> favs = new ArrayList<>();
    public final Set<String> topics = new LinkedHashSet<>();
    public final Map<String, WatchEntry> watches = new LinkedHashMap<>();
    public int nearM;
    public int openKm;
    public GeoPoint me;
    public GeoPoint target;
    public boolean fcm;
    public boolean migrated;

    /**
     * defaultsMask is Kotlin's default-argument mask over the full constructor (bells, favs, nearM,
     * openKm, me, target, topics, fcm, migrated, watches): a set bit takes the default, so 1023 is
     * the fresh state (100 m, 3 km, nothing stored). The collections always start empty here.
     */
    public BellState(int nearM, int openKm, GeoPoint me, GeoPoint target, boolean fcm, boolean migrated,
            int defaultsMask) {
        // nearM is bit 4 because bells and favs take bits 1 and 2. For example, mask 12 resets the
        // radius to 100 and the range to 3 but keeps the given me and target.
        this.nearM = (defaultsMask & 4) != 0 ? 100 : nearM;
        this.openKm = (defaultsMask & 8) != 0 ? 3 : openKm;
        this.me = (defaultsMask & 16) != 0 ? null : me;
        this.target = (defaultsMask & 32) != 0 ? null : target;
        // A set bit forces false; a clear bit uses the argument.
        this.fcm = (defaultsMask & 128) == 0 && fcm;
        this.migrated = (defaultsMask & 256) == 0 && migrated;
    }

    /** Whether any bell is on, i.e. whether there is anything to ring for. */
    public boolean isEnabled() {
        // Stops at the first bell that is on; an empty list gives false.
        for (BellEntry bell : bells) {
            if (bell.on) {
                return true;
            }
        }
        return false;
    }
}
