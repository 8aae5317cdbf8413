// Stand-in for kotlinx-coroutines' ExecutorCoroutineDispatcher: a dispatcher over an Executor, which
// can be closed.
package unnamed;

import java.io.Closeable;
import java.util.concurrent.Executor;

public abstract class ExecutorDispatcherBase extends CoroutineDispatcher implements Closeable {
    public abstract Executor getExecutor();

    @Override
    public abstract void close();
}
