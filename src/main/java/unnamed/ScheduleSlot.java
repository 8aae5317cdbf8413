/*
 * An immutable value for one slot; the days set is kept as given. Example: 22:00 to 02:00 is start
 * 1320 and end 1560.
 */
package unnamed;

import java.util.Set;

/**
 * One weekly opening slot: the weekdays it runs on (1 = Monday .. 7 = Sunday) and its start and end
 * in minutes from midnight. The end may pass 1440 when the slot runs past midnight.
 */
public final class ScheduleSlot {
    public final String id;
    public final Set days;
    public final int startMinute;
    public final int endMinute;

    public ScheduleSlot(String id, Set days, int startMinute, int endMinute) {
        this.id = id;
        this.days = days;
        this.startMinute = startMinute;
        this.endMinute = endMinute;
    }
}
