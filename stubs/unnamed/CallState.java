// Stand-in for two gRPC call states merged under one name: RetriableStream.State (buffered entries,
// drained, active hedges, the winning attempt, cancelled, pass-through, hedging frozen, attempt count)
// and ClientCallImpl's stream listener (its call, closing status and call listener).
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public final class CallState {
    public final List attempts;
    public final Collection timeout;
    public final Collection backoff;
    public final HedgeAttempt retryable;
    public final boolean pending;
    public final boolean name;
    public final boolean hedgingRetry;
    public final int chan;

    public Object call;
    public Status status;
    public Object listener;

    public CallState(List attempts, Collection timeout, Collection backoff, HedgeAttempt retryable, boolean pending,
            boolean name, boolean hedgingRetry, int chan) {
        this.attempts = attempts;
        this.timeout = timeout;
        this.backoff = backoff;
        this.retryable = retryable;
        this.pending = pending;
        this.name = name;
        this.hedgingRetry = hedgingRetry;
        this.chan = chan;
    }

    /** State.addActiveHedge: the attempt joins the active hedges and the attempt count goes up. */
    public CallState withAttempt(HedgeAttempt attempt) {
        if (name || retryable != null || hedgingRetry) {
            throw new IllegalStateException("no more hedges may start");
        }
        List hedges = new ArrayList(backoff);
        hedges.add(attempt);
        return new CallState(attempts, timeout, Collections.unmodifiableCollection(hedges), retryable, pending, name,
                hedgingRetry, chan + 1);
    }
}
