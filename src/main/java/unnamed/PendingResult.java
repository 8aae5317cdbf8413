/*
 * A shared flag that a one-shot outcome's deliveries check and set once.
 */
package unnamed;

/** Marks a one-shot outcome as settled, so later deliveries are ignored. */
public final class PendingResult {
    public boolean done;
}
