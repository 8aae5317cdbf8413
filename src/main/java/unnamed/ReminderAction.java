/*
 * Two outcomes of a schedule update: do nothing, or remind.
 */
package unnamed;

/** What ScheduleHelper.updateSchedule does for the current slot occurrence. */
public enum ReminderAction {
    NONE,
    REMIND
}
