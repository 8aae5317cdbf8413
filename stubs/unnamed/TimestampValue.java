// Stand-in for Firebase's Timestamp (renamed in this app).
package unnamed;

import java.util.Date;

public final class TimestampValue {
    public final long millis;

    public TimestampValue(long millis) {
        this.millis = millis;
    }

    public Date toDate() {
        return new Date(millis);
    }
}
