package unnamed;

import androidx.work.Logger;

/**
 * Трекер состояния зарядки устройства.
 */
abstract public class BatteryChargeTracker {

    /** Тег логирования для текущего класса */
    public static final String tag = Logger.tagWithPrefix("BatteryChrgTracker");

}
