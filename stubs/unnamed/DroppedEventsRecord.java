// Stand-in for datatransport's LogEventDropped: how many events were dropped and why (the reason's
// proto enum number).
package unnamed;

public final class DroppedEventsRecord {
    public final long count;
    public final int reason;

    public DroppedEventsRecord(long count, int reason) {
        this.count = count;
        this.reason = reason;
    }
}
