// Stand-in for Kotlin's NotImplementedError (library fragment nq): what TODO() throws.
package unnamed;

public final class nq extends Error {
    public nq(String message) {
        super(message);
    }
}
