/*
 * Both helpers only throw, never return: IllegalStateException or AssertionError, each carrying
 * the given message.
 */
package unnamed;

/** Throw helpers the shrinker gathered under one name. */
public final class Errors {
    private Errors() {
    }

    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    public static void assertionFailed(String message) {
        throw new AssertionError(message);
    }
}
