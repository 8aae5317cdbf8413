/*
 * Throw helpers: an IllegalStateException with a fixed message, an IllegalArgumentException with a
 * formatted message, and a NoSuchElementException. None of them returns normally.
 */
package unnamed;

/** Throw helpers the shrinker gathered under one name. */
public final class ExhaustedIterators {
    private ExhaustedIterators() {
    }

    /** A value turned up where none may be. */
    public static void fail() {
        throw new IllegalStateException("unexpected value");
    }

    /** An argument that does not fit; the message is format filled with args. */
    public static void fail(String format, Object[] args) {
        // If format does not match args, String.format throws its own IllegalFormatException
        // first; that is also an IllegalArgumentException, so callers see the same type either
        // way.
        throw new IllegalArgumentException(String.format(format, args));
    }

    /** An iterator asked past its end. */
    public static void throwNoSuchElement() {
        throw new java.util.NoSuchElementException();
    }
}
