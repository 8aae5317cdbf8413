// Stand-in for Firestore's AsyncQueue.TimerId (library fragment n6): the timers DispatchTask
// schedules.
package unnamed;

public enum n6 {
    HEALTH_CHECK_TIMEOUT,
    INDEX_BACKFILL
}
