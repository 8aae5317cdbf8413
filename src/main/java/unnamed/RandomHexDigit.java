/*
 * Maps any input to one digit from 0-9 and a-f, picked uniformly by the given SecureRandom;
 * nextInt(16) indexes the 16-character string.
 */
package unnamed;

import java.security.SecureRandom;

/**
 * A transform for CollectionUtils.joinToString: each element (ignored) becomes one random
 * lowercase hex digit, so a range of 16 gives a 16-digit install id.
 */
public final class RandomHexDigit implements StateFunction {
    public final SecureRandom random;

    public RandomHexDigit(SecureRandom random) {
        this.random = random;
    }

    @Override
    public Object invoke(Object argument) {
        return Character.valueOf("0123456789abcdef".charAt(random.nextInt(16)));
    }
}
