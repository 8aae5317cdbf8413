/*
 * Wraps an Executor for coroutine dispatch and delayed work, and separately forwards commands to a
 * handler. Dispatch always goes to the executor. Delays and timeouts use it only when it is a
 * ScheduledExecutorService and otherwise go to DelayFallback. When the executor rejects a task,
 * the job found in the coroutine context is cancelled, and then the work falls back: dispatch
 * reruns on IoDispatcher, while delays and timeouts go to DelayFallback. Equality and hashing
 * depend only on the identity of the executor.
 */
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Dispatcher that runs work on the given Executor and uses the executor's own scheduling when it
 * can.
 * It also hands commands to a CommandHandler on an ExecutorService (the two-argument constructor).
 */
public final class ExecutorDispatcher extends ExecutorDispatcherBase implements CommandDispatcher, DelaySupport {

    /**
     * Used by every operation; close shuts it down only when it is an ExecutorService.
     */
    public final Executor executor;

    /**
     * Null when the one-argument constructor is used.
     */
    public final CommandHandler handler;

    public ExecutorDispatcher(ExecutorService executor, CommandHandler handler) {
        this.executor = executor;
        this.handler = handler;
    }

    @Override
    public final void execute(final Command command) {
        // The command and its handler are wrapped in one runnable, which is then submitted to the
        // executor.
        DeferredRunnable runnable = new DeferredRunnable(2, handler, command);
        this.executor.execute(runnable);
    }

    /** A coroutine dispatcher only; it is handed no commands. */
    public ExecutorDispatcher(Executor executor2) {
        this.executor = executor2;
        this.handler = null;
        try {
            ScheduledThreadPoolExecutor scheduledThreadPoolExecutor = null;
            // Only a ScheduledThreadPoolExecutor gets the policy setter invoked with true; any
            // other executor is left unchanged.
            if (executor2 instanceof ScheduledThreadPoolExecutor) {
                scheduledThreadPoolExecutor = (ScheduledThreadPoolExecutor) executor2;
            }
            if (scheduledThreadPoolExecutor != null) {
                Method method2 = ReflectionMethods.policySetter;
                // The reflected setter may be null, and in that case nothing is configured.
                if (method2 != null) {
                    method2.invoke(scheduledThreadPoolExecutor, new Object[]{Boolean.TRUE});
                }
            }
        } catch (Throwable th) {
            // The policy is optional; failures are ignored.
        }
    }

    @Override
    public final void scheduleResumeAfterDelay(long timeMillis, PendingContinuation continuation) {
        ScheduledExecutorService scheduledExecutorService;
        Executor executor2 = this.executor;
        if (executor2 instanceof ScheduledExecutorService) {
            scheduledExecutorService = (ScheduledExecutorService) executor2;
        } else {
            scheduledExecutorService = null;
        }
        // Stays null when the executor cannot schedule or has rejected the task, which sends the
        // call to DelayFallback below.
        ScheduledFuture<?> scheduleTimeout = null;
        if (scheduledExecutorService != null) {
            DispatchRunnable block = new DispatchRunnable(5, this, continuation);
            CoroutineContext context = continuation.context;
            try {
                scheduleTimeout = scheduledExecutorService.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e);
                // The job is looked up in the continuation's context; if there is none, the
                // rejection simply falls through to the fallback.
                CancellableJob job = (CancellableJob) context.get(BellManager.kindThree);
                if (job != null) {
                    job.cancel(cancellationException);
                }
            }
        }
        if (scheduleTimeout != null) {
            // The scheduled future is wrapped in a FutureCanceller and registered on the
            // continuation as its cancel handler.
            continuation.registerCancelHandler(new FutureCanceller(scheduleTimeout, 0));
        } else {
            DelayFallback.INSTANCE.scheduleResumeAfterDelay(timeMillis, continuation);
        }
    }

    @Override
    public final void dispatch(CoroutineContext context, Runnable runnable) {
        try {
            executor.execute(runnable);
        } catch (RejectedExecutionException e) {
            CancellationException cancellationException = new CancellationException("The task was rejected");
            cancellationException.initCause(e);
            CancellableJob job = (CancellableJob) context.get(BellManager.kindThree);
            if (job != null) {
                job.cancel(cancellationException);
            }
            // Even after the job is cancelled, the runnable is still handed to IoDispatcher rather
            // than dropped.
            IoDispatcher.INSTANCE.dispatch(context, runnable);
        }
    }

    @Override
    public final Executor getExecutor() {
        return executor;
    }

    @Override
    public final void close() {
        ExecutorService executorService;
        Executor executor2 = executor;
        if (executor2 instanceof ExecutorService) {
            executorService = (ExecutorService) executor2;
        } else {
            executorService = null;
        }
        if (executorService != null) {
            // Under ExecutorService semantics, shutdown refuses new submissions but lets tasks
            // already queued finish.
            executorService.shutdown();
        }
    }

    @Override
    public final boolean equals(Object obj) {
        // Reference comparison: dispatchers over equal but distinct executors are not equal, which
        // is consistent with identityHashCode below.
        return (obj instanceof ExecutorDispatcher) && ((ExecutorDispatcher) obj).executor == executor;
    }

    @Override
    public final int hashCode() {
        return System.identityHashCode(executor);
    }

    @Override
    public final String toString() {
        return this.executor.toString();
    }

    @Override
    public final Releasable invokeOnTimeout(long timeMillis, TimeoutTask block, CoroutineContext context) {
        ScheduledExecutorService scheduledExecutorService;
        Executor executor2 = this.executor;
        if (executor2 instanceof ScheduledExecutorService) {
            scheduledExecutorService = (ScheduledExecutorService) executor2;
        } else {
            scheduledExecutorService = null;
        }
        ScheduledFuture<?> scheduleTimeout = null;
        if (scheduledExecutorService != null) {
            try {
                // Here the timeout task itself is scheduled, whereas scheduleResumeAfterDelay
                // schedules a DispatchRunnable.
                scheduleTimeout = scheduledExecutorService.schedule(block, timeMillis, TimeUnit.MILLISECONDS);
            } catch (RejectedExecutionException e) {
                CancellationException cancellationException = new CancellationException("The task was rejected");
                cancellationException.initCause(e);
                CancellableJob job = (CancellableJob) context.get(BellManager.kindThree);
                if (job != null) {
                    job.cancel(cancellationException);
                }
            }
        }
        if (scheduleTimeout != null) {
            // The scheduled future is returned wrapped as the Releasable.
            return new FutureReleasable(scheduleTimeout);
        }
        // Reached when the executor cannot schedule or has rejected the task.
        return DelayFallback.INSTANCE.invokeOnTimeout(timeMillis, block, context);
    }
}
