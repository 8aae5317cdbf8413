/*
 * Holds the saved schedule in plain final fields; slots and offDates are raw collections whose
 * element types are set by the code that builds them.
 */
package unnamed;

import java.util.List;
import java.util.Set;

/**
 * The shop's opening schedule as Dart saved it: whether reminders are on, the weekly slots and the
 * dates (yyyy-MM-dd) on which the shop stays closed.
 */
public final class ShopSchedule {
    public final boolean enabled;
    public final List slots;
    public final Set offDates;

    public ShopSchedule(boolean enabled, List slots, Set offDates) {
        this.enabled = enabled;
        this.slots = slots;
        this.offDates = offDates;
    }
}
