/*
 * Checks a backoff that multiplies its base delay after each call, caps it at maxDelay and adds a
 * random jitter of up to half the base either way.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import java.util.Random;

import org.junit.Test;

public class JitteredBackoffTest {
    @Test
    public void delaysGrowByTheMultiplierUpToTheCapWithJitterAroundEach() {
        double[] draws = {0.0, 0.5, 0.0, 0.75, 0.5};
        JitteredBackoff backoff = new JitteredBackoff();
        backoff.current = 1000;
        backoff.maxDelay = 5000;
        backoff.multiplier = 2;
        backoff.jitter = 0.5;
        // Stubbing nextDouble with fixed draws makes every jitter predictable.
        backoff.random = new Random() {
            int next;

            @Override
            public double nextDouble() {
                return draws[next++];
            }
        };
        // Bases 1000, 2000, 4000, 5000, 5000; each plus a jitter in [-base/2, base/2).
        assertEquals(500, backoff.next());
        // Base 2000, draw 0.5: (0.5 - 0.5) * 2000 adds nothing.
        assertEquals(2000, backoff.next());
        assertEquals(2000, backoff.next());
        // 4000 * 2 is capped to 5000, and the draw 0.75 adds (0.75 - 0.5) * 5000 = 1250.
        assertEquals(6250, backoff.next());
        assertEquals(5000, backoff.next());
        // The jitter is not stored back, so current stays at the cap.
        assertEquals(5000, backoff.current);
    }
}
