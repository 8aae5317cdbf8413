package unnamed;

/**
 * What OpQueue.drain does with an operation after the server's answer. drain switches on the
 * ordinal, so the order must stay: DONE, DROP, DROP_ALL, KEEP_STOP, RETRY.
 */
public enum Outcome {
    /** Sent: removed from the queue. */
    DONE,
    /** Refused for good: removed from the queue. */
    DROP,
    /** The shop may no longer send anything: the whole queue is cleared. */
    DROP_ALL,
    /** Signed out: kept, and the queue pauses until the next enqueue. */
    KEEP_STOP,
    /** Tried again later. */
    RETRY
}
