package unnamed;

public final class ValueWrapper extends Utf8Validator {
    public final Object value;
    public final int kind;
    public final ValueCheck predicate;

    public ValueWrapper(Object key, int file, ValueCheck validator) {
        this.value = key;
        this.kind = file;
        this.predicate = validator;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    /**
     * Keeps this wrapper when the callback accepts the value; otherwise returns an InvalidValue
     * carrying the message, predicate and kind.
     */
    @Override
    public final Utf8Validator withCondition(String str, Callback callback) {
        if ((Boolean) callback.invoke(this.value)) {
            return this;
        }
        return new InvalidValue(this.value, str, this.predicate, this.kind);
    }
}
