package unnamed;

import androidx.work.Logger;

/**
 * Tracks whether the device is charging.
 */
abstract public class BatteryChargeTracker {

    /** Log tag of this class */
    public static final String tag = Logger.tagWithPrefix("BatteryChrgTracker");

}
