// Stand-in for kotlinx-coroutines' FlowKt: emitAll(channel) emits every element the channel
// receives to the collector and, when consume is set, cancels the channel at the end. Its locals
// live in a StateContinuation, as Kotlin's compiled state machine keeps them; a resumed call
// (label's sign bit set) carries on from label.
package unnamed;

import java.util.concurrent.CancellationException;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class ChannelFlows {
    private ChannelFlows() {
    }

    public static Object emitAll(Collector collector, Channel channel, boolean consume, CoroutineContinuation completion) {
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
            // kotlinx-coroutines' emitAll calls ensureActive on the collector before receiving
            // anything; this stub goes straight to the channel's iterator with no such check.
            if (step == 0) {
                frame.collector = collector;
                frame.channel = channel;
                frame.consume = consume;
                frame.iterator = channel.iterator();
            }
            while (true) {
                if (step != 1) {
                    frame.label = 1;
                    value = frame.iterator.hasNext(frame);
                    if (value == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                        return value;
                    }
                }
                step = 0;
                if (!((Boolean) value).booleanValue()) {
                    break;
                }
                frame.label = 2;
                if (frame.collector.emit(frame.iterator.next(), frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
            }
        } catch (Throwable failure) {
            if (frame.consume) {
                frame.channel.cancel(failure instanceof CancellationException ? (CancellationException) failure
                        : consumerFailed(failure));
            }
            throw ChannelFlows.<RuntimeException>sneakyThrow(failure);
        }
        if (frame.consume) {
            frame.channel.cancel(null);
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
