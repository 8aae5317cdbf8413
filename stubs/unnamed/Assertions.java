// Stand-in for Cloud Firestore's Assert (renamed in this app): an internal failure.
package unnamed;

public final class Assertions {
    private Assertions() {
    }

    public static AssertionError fail(String message) {
        throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
    }

    /** Assert.hardAssert: an internal failure with the message when ok is false. */
    public static void hardAssert(String message, boolean ok) {
        if (!ok) {
            throw new AssertionError("INTERNAL ASSERTION FAILED: " + message);
        }
    }
}
