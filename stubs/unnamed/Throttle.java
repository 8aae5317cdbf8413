// Stand-in for gRPC's RetriableStream.Throttle: retries and hedges stop while the tokens are at or
// below the threshold.
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class Throttle {
    public final AtomicInteger tokens;
    public final int threshold;

    public Throttle(int maxTokens) {
        this.tokens = new AtomicInteger(maxTokens);
        // Tokens here are whole numbers with no token ratio, while gRPC's Throttle takes float
        // values and keeps its tokens scaled by 1000.
        this.threshold = maxTokens / 2;
    }
}
