/*
 * Immutable value built once per socket snapshot, keeping the server time, job counts, callers and
 * last end event together.
 */
package unnamed;

import java.util.List;

/** One "calls" snapshot of the live socket, as CallParser reads it. */
public final class CallSnapshot {
    /** "now": the server time the snapshot was made, in ms. */
    public final long at;
    /** "jobs": jobs the shop holds now. */
    public final int dot;
    /** "max": jobs the shop may hold at once. */
    public final int cap;
    /** "x": the CallEntry list. */
    public final List callers;
    /** "ev.k": why the last call ended ("x" cancelled, "arr" arrived), or null. */
    public final String endReason;
    /** "ev.ids" and "ev.id": the ids the end event concerns. */
    public final List agent;

    /**
     * The lists are stored as passed, not copied, so they remain the parser's list objects.
     */
    public CallSnapshot(long at, int dot, int cap, List callers, String endReason, List agent) {
        this.at = at;
        this.dot = dot;
        this.cap = cap;
        this.callers = callers;
        this.endReason = endReason;
        this.agent = agent;
    }
}
