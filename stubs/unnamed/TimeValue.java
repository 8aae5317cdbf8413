// Stand-in for Firebase's Timestamp (shortened to TimeValue in this app): seconds and nanoseconds
// since the epoch.
package unnamed;

public class TimeValue {
    public final long seconds;
    public final int nanoseconds;

    public TimeValue(java.util.Date date) {
        long millis = date.getTime();
        this.seconds = Math.floorDiv(millis, 1000L);
        // There is no range check here, while Firebase's Timestamp throws IllegalArgumentException
        // for a date outside years 1 to 9999.
        this.nanoseconds = (int) Math.floorMod(millis, 1000L) * 1_000_000;
    }
}
