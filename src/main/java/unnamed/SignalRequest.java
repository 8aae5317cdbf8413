/*
 * Four-argument function object holding the signal it was created for.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;

public final class SignalRequest extends Lambda implements QuadFunction {
    public final Signal signal;

    public SignalRequest(Signal signal) {
        super(4);
        this.signal = signal;
    }
}
