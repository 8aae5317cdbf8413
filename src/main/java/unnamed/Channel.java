/*
 * Contract for a cancellable source that can be awaited, iterated or drained into a Collector,
 * with companion holding the shared ChannelFactory instance.
 */
package unnamed;

import java.util.concurrent.CancellationException;

public interface Channel extends SuspendableBase {
    ChannelFactory companion = ChannelFactory.instance;

    Object await();

    void cancel(CancellationException cause);

    Object collectWith(Collector collector);

    ChannelIterator iterator();
}
