package unnamed;

/** Stand-in for library state checks (Guava's checkState, Firestore's hardAssert). */
public class EjectionChecker {
    /** Throws IllegalStateException with the template filled with arg when ok is false. */
    public static void checkState(Object arg, String template, boolean ok) {
        if (!ok) {
            throw new IllegalStateException(ScheduleHelper.formatMessage(template, arg));
        }
    }

    /** Throws IllegalStateException with the template filled with arg when present is false. */
    public static void checkPresent(String template, boolean present, Object arg) {
        if (!present) {
            throw new IllegalStateException(ScheduleHelper.formatMessage(template, arg));
        }
    }

    /** Firestore's and the realtime database's hardAssert: AssertionError when ok is false. */
    public static void hardAssert(String message, boolean ok) {
        if (!ok) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
        }
    }

    public static void hardAssert(boolean ok) {
        hardAssert("", ok);
    }

    /** Firestore's Logger: whether debug logging is on. */
    public static boolean isEnabled() {
        return android.util.Log.isLoggable("Firestore", android.util.Log.DEBUG);
    }

    /** Firestore's Logger at a level (1 debug): the formatted message under the component's tag. */
    public static void logDebug(int level, String tag, String format, Object... args) {
        // The level argument is ignored and output is gated by Android's isLoggable for
        // "Firestore", whereas Firestore's Logger compares the level against the one set by
        // FirebaseFirestore.setLoggingEnabled.
        if (isEnabled()) {
            android.util.Log.d("Firestore", "(" + tag + ") " + String.format(format, args));
        }
    }

    /** Guava's checkArgument: IllegalArgumentException when ok is false. */
    public static void check(boolean ok) {
        com.google.android.gms.common.internal.Preconditions.checkArgument(ok);
    }

    /** Guava's checkArgument with its message. */
    public static void check(String message, boolean ok) {
        com.google.android.gms.common.internal.Preconditions.checkArgument(ok, message);
    }

    /** Guava's checkNotNull with its message: the reference, or NullPointerException. */
    public static Object checkNotNull(Object reference, String message) {
        return com.google.android.gms.common.internal.Preconditions.checkNotNull(reference, message);
    }
}
