// Stand-in for kotlinx-coroutines' ChannelIterator: hasNext (suspending: Boolean, or
// iq.COROUTINE_SUSPENDED) then next.
package unnamed;

public interface ChannelIterator {
    Object hasNext(tp continuation);

    Object next();
}
