// Stand-in for Play services' Preconditions (renamed in this app): argument checks that throw
// IllegalArgumentException with the given message.
package unnamed;

public final class Checks {
    private Checks() {
    }

    public static void checkArgument(String message, boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }
}
