/*
 * A mutable box whose value is filled in after construction and read later by the callback.
 */
package unnamed;

/** Lets a callback reach a listener that is created after it. */
public final class CallbackHolder {
    public Object value;
}
