package unnamed;

import androidx.window.core.Logger;
import androidx.window.core.SpecificationComputer;

import kotlin.jvm.functions.Function1;

public final class ValueWrapper extends SpecificationComputer {
    public final Object value;
    public final int kind;
    public final Logger logger;

    public ValueWrapper(Object value, int kind, Logger logger) {
        this.value = value;
        this.kind = kind;
        this.logger = logger;
    }

    @Override
    public final Object compute() {
        return this.value;
    }

    /**
     * Keeps this wrapper when the callback accepts the value; otherwise returns an InvalidValue
     * carrying the message, logger and kind.
     */
    @Override
    public final SpecificationComputer require(String str, Function1 callback) {
        if ((Boolean) callback.invoke(this.value)) {
            return this;
        }
        return new InvalidValue(this.value, str, this.logger, this.kind);
    }
}
