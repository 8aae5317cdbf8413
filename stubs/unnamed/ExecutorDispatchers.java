package unnamed;

import java.util.concurrent.Executor;

/** Stand-in for kotlinx-coroutines' ExecutorsKt: hands on to the served kotlinx-coroutines. */
public final class ExecutorDispatchers {
    private ExecutorDispatchers() {
    }

    /** A coroutine dispatcher that runs on the executor. */
    public static Object from(Executor executor) {
        return kotlinx.coroutines.ExecutorsKt.from(executor);
    }
}
