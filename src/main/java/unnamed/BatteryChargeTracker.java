package unnamed;

/**
 * Трекер состояния зарядки устройства.
 */
abstract public class BatteryChargeTracker {

    /** Тег логирования для текущего класса */
    public static final String tag = d41.k("BatteryChrgTracker");

}
