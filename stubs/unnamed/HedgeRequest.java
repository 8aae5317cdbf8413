// Stand-in for gRPC's RetriableStream.Sublistener: the listener of one attempt's stream (kind 20), on
// behalf of the call.
package unnamed;

public final class HedgeRequest {
    public final int kind;
    public final HedgingCall call;
    public final HedgeAttempt attempt;
    public final boolean transparent;

    public HedgeRequest(int kind, HedgingCall call, HedgeAttempt attempt, boolean transparent) {
        this.kind = kind;
        this.call = call;
        this.attempt = attempt;
        this.transparent = transparent;
    }
}
