package unnamed;

import androidx.window.core.Logger;
import androidx.window.core.SpecificationComputer;

import kotlin.jvm.functions.Function1;

public final class ValueWrapper extends SpecificationComputer {
    public final Object value;
    public final int kind;
    public final Logger predicate;

    public ValueWrapper(Object key, int file, Logger validator) {
        this.value = key;
        this.kind = file;
        this.predicate = validator;
    }

    @Override
    public final Object compute() {
        return this.value;
    }

    /**
     * Keeps this wrapper when the callback accepts the value; otherwise returns an InvalidValue
     * carrying the message, predicate and kind.
     */
    @Override
    public final SpecificationComputer require(String str, Function1 callback) {
        if ((Boolean) callback.invoke(this.value)) {
            return this;
        }
        return new InvalidValue(this.value, str, this.predicate, this.kind);
    }
}
