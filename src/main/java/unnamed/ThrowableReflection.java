/*
 * Looks up Throwable's public addSuppressed(Throwable) method by reflection, once at class load,
 * and publishes it in addSuppressedMethod; it stays null when no such method exists.
 */
package unnamed;

import java.lang.reflect.Method;

public abstract class ThrowableReflection {
    public static final Method addSuppressedMethod;

    static {
        Method throwableMethod = null;

        Method[] methods = Throwable.class.getMethods();
        methods.getClass();

        int i = 0;
        while (true) {
            if (i < methods.length) {
                Method method = methods[i];

                // A method qualifies only by this name plus a single parameter of exactly
                // Throwable, and the first match ends the scan.
                if (ArgumentUtils.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();

                    parameterTypes.getClass();
                    // Methods with zero or several parameters map to null here, so they fail the
                    // check below.
                    Class<?> clazz = parameterTypes.length == 1 ? parameterTypes[0] : null;

                    if (ArgumentUtils.areEqual(clazz, Throwable.class)) {
                        throwableMethod = method;
                        break;
                    }
                }
            } else break;

            i++;
        }

        addSuppressedMethod = throwableMethod;

        // getSuppressed is searched for, but the result is not kept
        i = 0;

        while (true) {
            if (i >= methods.length) break;
            Method m = methods[i];

            String s = m.getName();

            if (ArgumentUtils.areEqual(s, "getSuppressed")) {
                break;
            } else {
                ++i;
            }
        }
    }
}
