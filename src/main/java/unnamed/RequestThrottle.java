/*
 * Tracks two nullable start times that the backend's callers read and update.
 */
package unnamed;

/**
 * Up and down times of the "cf" backend, on the elapsedRealtime clock. downSince is the first
 * failure since the last success and upSince the first success since the last failure, so the
 * length of an outage, or of a healthy stretch, adds up across calls.
 */
public final class RequestThrottle {
    public Long downSince;
    public Long upSince;

    /** A success ends any outage; upSince keeps the start of the healthy stretch. */
    public final void markUp(long now) {
        this.downSince = null;
        // A later success keeps the earlier start: markUp at 100 and then at 250 leaves upSince at
        // 100.
        if (this.upSince == null) {
            this.upSince = now;
        }
    }
}
