// Stand-in for the library's failure helpers (shortened to Failures in this app): each throws the
// exception its name tells.
package unnamed;

public final class Failures {
    private Failures() {
    }

    /** A value of a type the converter does not know. */
    public static void unknownType(Object value, String message) {
        throw new IllegalArgumentException(message + (value == null ? "null" : value.getClass().getName()));
    }

    /** Firestore's Assert.fail: an AssertionError with the formatted message. */
    public static AssertionError fail(String format, Object... args) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + String.format(format, args));
    }

    /** Kotlin's index failure: IndexOutOfBoundsException with the message. */
    public static void indexOutOfBounds(String message) {
        throw new IndexOutOfBoundsException(message);
    }
}
