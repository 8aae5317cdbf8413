// Stand-in for androidx.window's FailedSpecification, which the served window 1.3 keeps
// package-private: the result of a failed require. kind is the VerificationMode's ordinal (0 strict:
// compute throws, 1 log: compute logs the failure through the logger and gives null, 2 quiet: null).
package unnamed;

import androidx.window.core.Logger;
import androidx.window.core.SpecificationComputer;
import androidx.window.core.WindowStrictModeException;

import kotlin.jvm.functions.Function1;

public final class InvalidValue extends SpecificationComputer {
    public final Object value;
    public final String message;
    public final Logger logger;
    public final int kind;

    public InvalidValue(Object value, String message, Logger logger, int kind) {
        this.value = value;
        this.message = message;
        this.logger = logger;
        this.kind = kind;
    }

    /** A failed specification stays failed, whatever is required next. */
    @Override
    public SpecificationComputer require(String message, Function1 condition) {
        return this;
    }

    @Override
    public Object compute() {
        String text = createMessage(value, message);
        switch (kind) {
            case 0:
                // The exception is made here at compute time and keeps its full stack, while
                // window's FailedSpecification builds it in its constructor and drops its top two
                // stack frames.
                throw InvalidValue.<RuntimeException>sneakyThrow(new WindowStrictModeException(text));
            case 1:
                logger.debug(value.getClass().getSimpleName(), text);
                return null;
            default:
                return null;
        }
    }

    // WindowStrictModeException is checked; the library throws it from compute undeclared.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
