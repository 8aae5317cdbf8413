// Stand-in for kotlinx-coroutines' ChannelIterator: hasNext (suspending: Boolean, or
// COROUTINE_SUSPENDED) then next.
package unnamed;

public interface ChannelIterator {
    Object hasNext(CoroutineContinuation continuation);

    Object next();
}
