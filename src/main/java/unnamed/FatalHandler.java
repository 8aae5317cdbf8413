/*
 * Two helpers: one throws protobuf's write failure, the other wraps an exception as a
 * TinkBugException.
 */
package unnamed;

import com.google.crypto.tink.internal.TinkBugException;

/** Throw helpers the shrinker gathered from several libraries under one name. */
public final class FatalHandler {
    private FatalHandler() {
    }

    /** protobuf's UTF-8 encoder: the character did not fit in the output at index. */
    public static void throwWriteFailure(char c, int index) {
        throw new ArrayIndexOutOfBoundsException("Failed writing " + c + " at index " + index);
    }

    /** Tink's predefined parameters: a failure to build a fixed parameter set is a bug in Tink. */
    public static RuntimeException wrap(Exception e) {
        // Returns the exception instead of throwing it, so the caller writes "throw wrap(e)" and
        // the compiler sees the path end.
        return new TinkBugException(e);
    }
}
