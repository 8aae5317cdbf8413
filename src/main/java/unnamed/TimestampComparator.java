/*
 * A StateFunction predicate that compares a given timestamp against the now captured at
 * construction.
 */
package unnamed;

/**
 * A predicate on elapsedRealtime timestamps, taken at now. Kind 4: the timestamp lies more than
 * ten minutes back, out of the window BackendConfigTask counts config failures in.
 */
public final class TimestampComparator implements StateFunction {
    public final long now;
    public final int kind;

    public TimestampComparator(long now, int kind) {
        this.now = now;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        // Returns a Boolean. With now 1,000,000, a timestamp of 399,999 is 600,001 ms back and
        // gives true; one exactly 600,000 back gives false.
        return this.now - ((Number) argument).longValue() > 600000L;
    }
}
