// Stand-in for kotlinx-coroutines' FlowKt (shortened to ba3 in this app): v is emitAll(channel), which
// emits every element the channel receives to the collector and, when consume is set, cancels the
// channel at the end. Its locals live in a StateContinuation, as Kotlin's compiled state machine
// keeps them; a resumed call (label's sign bit set) carries on from label.
package unnamed;

import java.util.concurrent.CancellationException;

public final class ba3 {
    private ba3() {
    }

    public static Object v(sa0 collector, sd channel, boolean consume, tp completion) {
        StateContinuation frame;
        if (completion instanceof StateContinuation && (((StateContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (StateContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new StateContinuation(completion);
        }
        Object value = frame.result;
        // Label 0: a fresh call; 1: resumed with hasNext's answer; 2: resumed after an emit.
        int step = frame.label;
        try {
            if (value instanceof FailureResult) {
                throw ((FailureResult) value).error;
            }
            if (step == 0) {
                frame.state = collector;
                frame.sink = channel;
                frame.started = consume;
                frame.job = channel.iterator();
            }
            while (true) {
                if (step != 1) {
                    frame.label = 1;
                    value = frame.job.hasNext(frame);
                    if (value == iq.COROUTINE_SUSPENDED) {
                        return value;
                    }
                }
                step = 0;
                if (!((Boolean) value).booleanValue()) {
                    break;
                }
                frame.label = 2;
                if (frame.state.emit(frame.job.next(), frame) == iq.COROUTINE_SUSPENDED) {
                    return iq.COROUTINE_SUSPENDED;
                }
            }
        } catch (Throwable failure) {
            if (frame.started) {
                frame.sink.cancel(failure instanceof CancellationException ? (CancellationException) failure
                        : consumerFailed(failure));
            }
            throw ba3.<RuntimeException>sneakyThrow(failure);
        }
        if (frame.started) {
            frame.sink.cancel(null);
        }
        return Unit.INSTANCE;
    }

    private static CancellationException consumerFailed(Throwable failure) {
        CancellationException cancelled = new CancellationException("Channel was consumed, consumer had failed");
        cancelled.initCause(failure);
        return cancelled;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> T sneakyThrow(Throwable failure) throws T {
        throw (T) failure;
    }
}
