package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for androidx.credentials' play-services controller constants: the Play services status
 * codes worth a retry (INTERNAL_ERROR 8, NETWORK_ERROR 7).
 */
public final class StatusCodes {
    public static final Set<Integer> RETRYABLE = Collections.unmodifiableSet(new HashSet<>(java.util.Arrays.asList(8, 7)));

    private StatusCodes() {
    }
}
