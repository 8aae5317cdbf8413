package unnamed;

/** Small checks shared by many files. */
public final class ArgumentUtils {
    private ArgumentUtils() {
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /** A late-set field was read before it was set. */
    public static void throwUninitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }
}
