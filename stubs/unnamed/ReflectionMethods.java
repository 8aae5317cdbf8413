// Stand-in for kotlinx-coroutines' removeFutureOnCancel lookup: ScheduledThreadPoolExecutor's
// setRemoveOnCancelPolicy, or null where it is missing.
package unnamed;

import java.lang.reflect.Method;
import java.util.concurrent.ScheduledThreadPoolExecutor;

public final class ReflectionMethods {
    public static final Method policySetter = find();

    private ReflectionMethods() {
    }

    private static Method find() {
        try {
            return ScheduledThreadPoolExecutor.class.getMethod("setRemoveOnCancelPolicy", boolean.class);
        } catch (Throwable missing) {
            return null;
        }
    }
}
