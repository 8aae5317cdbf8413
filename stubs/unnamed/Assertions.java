// Stand-in for Cloud Firestore's Assert (renamed in this app): an internal failure.
package unnamed;

public final class Assertions {
    private Assertions() {
    }

    public static AssertionError fail(String message) {
        return Failures.fail("%s", message);
    }

    /** Assert.hardAssert: an internal failure with the message when ok is false. */
    public static void hardAssert(String message, boolean ok) {
        EjectionChecker.hardAssert(message, ok);
    }
}
