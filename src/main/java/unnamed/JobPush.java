/*
 * Keeps the id of the call a job push refers to; the object carries nothing else and never changes
 * after construction.
 */
package unnamed;

/**
 * A job push for a customer call. DispatchTask kind 28 checks it against the calls the live
 * socket brought lately.
 */
public final class JobPush {
    /** The call the push is about. */
    public final String callId;

    public JobPush(String callId) {
        this.callId = callId;
    }
}
