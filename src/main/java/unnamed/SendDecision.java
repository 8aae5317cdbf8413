/*
 * Four next steps after a chat send; AuthTaskRunnable depends on their declared order.
 */
package unnamed;

/**
 * What AuthTaskRunnable mode 0 does after a chat message's send result. The order is relied on
 * there: IGNORE does nothing, SEND_NEXT sends the next message now, RETRY_SOON pumps the queue
 * after 2.5 s and RETRY_LATER after 10 s.
 */
public enum SendDecision {
    IGNORE,
    SEND_NEXT,
    RETRY_SOON,
    RETRY_LATER
}
