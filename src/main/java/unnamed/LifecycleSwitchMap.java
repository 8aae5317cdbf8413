/*
 * Builds a lookup from Lifecycle.Event ordinals to case numbers for switch statements: ON_START
 * gives 1, ON_STOP 2 and ON_DESTROY 3, and every other event stays 0.
 */
package unnamed;

import androidx.lifecycle.Lifecycle;

public abstract class LifecycleSwitchMap {
    public static final int[] eventCases;

    static {
        eventCases = new int[Lifecycle.Event.values().length];
        // Each assignment catches NoSuchFieldError on its own, so if one constant is missing at
        // runtime, only that slot stays 0.
        try {
            eventCases[Lifecycle.Event.ON_START.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            eventCases[Lifecycle.Event.ON_STOP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            eventCases[Lifecycle.Event.ON_DESTROY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
