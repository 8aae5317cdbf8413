package unnamed;

public final class SignalRequest extends BaseLambda implements QuadFunction {
    public final Signal signal;

    public SignalRequest(Signal signal) {
        super(4);
        this.signal = signal;
    }
}
