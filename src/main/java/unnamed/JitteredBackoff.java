/*
 * Produces successive retry delays that grow by multiplier up to maxDelay, each shifted by a
 * random amount within plus or minus jitter times the current delay.
 */
package unnamed;

import java.util.Random;

public final class JitteredBackoff {

    public long current;
    public long maxDelay;
    public double multiplier;
    public double jitter;
    public Random random;

    public final long next() {
        long retryDelay = current;
        double delay = retryDelay;
        current = Math.min((long) (multiplier * delay), maxDelay);

        double span = jitter * delay;
        double min = -jitter * delay;
        double max = span;
        EjectionChecker.check(max >= min);

        // Example: current 1000 and jitter 0.5 give an offset in [-500, 500), truncated toward
        // zero, and multiplier 2 advances current to 2000.
        long jitterDelay = (long) (random.nextDouble() * (max - min) + min);

        return retryDelay + jitterDelay;
    }
}
