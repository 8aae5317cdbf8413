// Stand-in for Play services' Preconditions and location priority check (renamed in this app):
// argument checks that throw IllegalArgumentException.
package unnamed;

public final class Checks {
    private Checks() {
    }

    /** Throws IllegalArgumentException with the message (Kotlin's require failure). */
    public static void illegalArgument(String message) {
        throw new IllegalArgumentException(message);
    }

    /** Throws IllegalStateException with the message (Kotlin's check failure). */
    public static void illegalState(String message) {
        throw new IllegalStateException(message);
    }

    /** Preconditions.checkArgument: IllegalArgumentException with the message when condition is false. */
    public static void checkArgument(String message, boolean condition) {
        com.google.android.gms.common.internal.Preconditions.checkArgument(condition, message);
    }

    /** Preconditions.checkNotEmpty: the string, or IllegalArgumentException when it is null or empty. */
    public static String checkNotEmpty(String value) {
        return com.google.android.gms.common.internal.Preconditions.checkNotEmpty(value);
    }

    /** Preconditions.checkNotEmpty with the message for the IllegalArgumentException. */
    public static String checkNotEmptyWithMessage(String value, Object message) {
        return com.google.android.gms.common.internal.Preconditions.checkNotEmpty(value, message);
    }

    /** A location request's priority must be one of Play services' four: 100, 102, 104, 105. */
    public static void checkPriority(int priority) {
        if (priority != 100 && priority != 102 && priority != 104 && priority != 105) {
            throw new IllegalArgumentException("priority " + priority + " must be a Priority.PRIORITY_* constant");
        }
    }

    /** Preconditions.checkNotNull: the reference, or NullPointerException when it is null. */
    public static <T> T checkNotNull(T reference) {
        return com.google.android.gms.common.internal.Preconditions.checkNotNull(reference);
    }

    /** Preconditions.checkNotNull with the message for the NullPointerException. */
    public static <T> T checkNotNull(T reference, Object message) {
        return com.google.android.gms.common.internal.Preconditions.checkNotNull(reference, message);
    }

    /** Preconditions.checkNotNull with the message for the NullPointerException. */
    public static <T> T checkNotNullWithMessage(T reference, Object message) {
        return com.google.android.gms.common.internal.Preconditions.checkNotNull(reference, message);
    }

    /** Play services' Objects.equal: null-safe equality. */
    public static boolean equal(Object first, Object second) {
        return com.google.android.gms.common.internal.Objects.equal(first, second);
    }

    /** Play services' Objects.hashCode: the hash of the values together. */
    public static int hash(Object[] values) {
        return com.google.android.gms.common.internal.Objects.hashCode(values);
    }

    /** Preconditions.checkNotNull for a string: the string, or NullPointerException when null. */
    public static String checkString(String value) {
        return com.google.android.gms.common.internal.Preconditions.checkNotNull(value);
    }
}
