// Stand-in for Kotlin's Random.Default: the platform's random source (a thread-local one per
// thread, as Kotlin's JDK 8 platform random is).
package unnamed;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

public final class RandomDefaults implements RandomProvider {
    public static final RandomDefaults DEFAULT = new RandomDefaults();

    private RandomDefaults() {
    }

    @Override
    public Random source() {
        return ThreadLocalRandom.current();
    }
}
