/*
 * Pairs a schedule slot with one calendar date and its start and end times, and derives the key
 * that marks that run as handled.
 */
package unnamed;

/** One dated run of a slot: the slot, its start date (yyyy-MM-dd) and its start and end times. */
public final class SlotOccurrence {
    public final ScheduleSlot slot;
    public final String date;
    public final long startAt;
    public final long endAt;

    public SlotOccurrence(ScheduleSlot slot, String date, long startAt, long endAt) {
        this.slot = slot;
        this.date = date;
        this.startAt = startAt;
        this.endAt = endAt;
    }

    /**
     * "date/slotId". ScheduleHelper.markHandled prunes handled keys by the part before '/', so the
     * key must start with the ISO date.
     */
    public String key() {
        // Two runs of the same slot on different dates get different keys.
        return date + "/" + slot.id;
    }
}
