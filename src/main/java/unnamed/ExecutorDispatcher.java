package unnamed;

import java.util.concurrent.ExecutorService;

public final class ExecutorDispatcher implements CommandDispatcher {

    public final ExecutorService executor;

    public final CommandHandler handler;

    public ExecutorDispatcher(ExecutorService executor, CommandHandler handler) {
        this.executor = executor;
        this.handler = handler;
    }

    @Override
    public final void execute(final Command command) {
        // Each command is wrapped and handed to the executor, and execute returns without waiting.
        // A rejection by the executor propagates to the caller.
        DeferredRunnable runnable = new DeferredRunnable(2, handler, command);
        this.executor.execute((Runnable) runnable);
    }
}
