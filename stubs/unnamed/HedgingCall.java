// Stand-in for gRPC's RetriableStream with a hedging policy, kept to what the hedging steps call: the
// state and lock, the throttle, the pending hedge timer, and where timers and attempts run. Making a
// new attempt and committing one belong to the stream that implements it.
package unnamed;

import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledExecutorService;

public abstract class HedgingCall {
    public final Object lock = new Object();
    public final Policy config;
    public final Throttle throttle;
    public final ScheduledExecutorService scheduler;
    public final Executor executor;
    public final Settings settings;
    public CallState state;
    public HedgeTimer pendingTimer;

    public HedgingCall(Policy config, Throttle throttle, ScheduledExecutorService scheduler, Executor executor,
            Settings settings, CallState state) {
        this.config = config;
        this.throttle = throttle;
        this.scheduler = scheduler;
        this.executor = executor;
        this.settings = settings;
        this.state = state;
    }

    /** Another hedge is allowed while no attempt won, attempts are left, and hedging is not frozen. */
    public boolean canHedge(CallState state) {
        return state.retryable == null && state.chan < config.maxAttempts && !state.hedgingRetry;
    }

    /** A new attempt with the given number, or null when the call is over. */
    public abstract HedgeAttempt pickCall(int attemptNumber, boolean transparentRetry);

    /** Hands the attempt what the call has buffered so far. */
    public abstract void commit(HedgeAttempt attempt);

    /** gRPC's HedgingPolicy: at most maxAttempts attempts, delay nanoseconds apart. */
    public static final class Policy {
        public final int maxAttempts;
        public final long delay;

        public Policy(int maxAttempts, long delay) {
            this.maxAttempts = maxAttempts;
            this.delay = delay;
        }
    }

    /** What the call's listener steps (kinds 8 and 9) change: the headers and the attempts' channels. */
    public interface Settings {
        void apply(ClientSettings headers);

        void removeChannel(ChannelRef channel);
    }
}
