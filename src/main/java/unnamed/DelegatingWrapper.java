/*
 * Forwards each Transport operation to the Transport returned by getDelegate, which is called
 * again on every call instead of being cached. Subclasses supply the delegate and may override
 * shutdown and shutdownNow, while start, getLogId, getAttributes and toString are final.
 */
package unnamed;

public abstract class DelegatingWrapper implements Transport {
    public abstract Transport getDelegate();

    @Override
    public void shutdown(final Status status) {
        getDelegate().shutdown(status);
    }

    @Override
    public final Runnable start(final TransportListener listener) {
        return getDelegate().start(listener);
    }

    @Override
    public final TransportLogId getLogId() {
        return getDelegate().getLogId();
    }

    @Override
    public void shutdownNow(final Status status) {
        getDelegate().shutdownNow(status);
    }

    @Override
    public final TransportAttributes getAttributes() {
        return getDelegate().getAttributes();
    }

    /**
     * Prints only the delegate, under the name "delegate".
     */
    @Override
    public final String toString() {
        final ToStringHelper builder = ToStringHelper.toStringHelper(this);
        builder.add(getDelegate(), "delegate");
        return builder.toString();
    }
}
