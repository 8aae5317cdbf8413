// Stand-in for kotlinx-coroutines' ChannelResult.Closed: a failed channel result because the channel
// is closed, with the cause it was closed with.
package unnamed;

public class ValueFormattable extends EmptyMarker {
    public final Throwable cause;

    public ValueFormattable(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ValueFormattable && ArgumentUtils.areEqual(cause, ((ValueFormattable) other).cause);
    }

    @Override
    public int hashCode() {
        return cause == null ? 0 : cause.hashCode();
    }

    @Override
    public String toString() {
        return "Closed(" + cause + ')';
    }
}
