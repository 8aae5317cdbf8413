/*
 * Holds a successfully evaluated ValueProto as a resolved ResultValue that is never loading or
 * failed, with equality, hashing and text all based on that single value.
 */
package unnamed;

import java.util.Objects;

public final class EvaluateResultValue extends ResultValue {
    public final ValueProto value;

    public EvaluateResultValue(ValueProto valueProto) {
        // Null is rejected here, so hashCode and toString can use the value without a null check.
        Objects.requireNonNull(valueProto);
        this.value = valueProto;
    }

    @Override // unnamed.ResultValue
    public final ValueProto getValue() {
        return this.value;
    }

    @Override // unnamed.ResultValue
    public final boolean isFailure() {
        return false;
    }

    @Override // unnamed.ResultValue
    public final boolean isLoading() {
        return false;
    }

    @Override // unnamed.ResultValue
    public final boolean isResolved() {
        return true;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another EvaluateResultValue can be equal; a different ResultValue subtype holding
        // the same ValueProto is not.
        if (!(obj instanceof EvaluateResultValue)) {
            return false;
        }
        EvaluateResultValue evaluateResultValue = (EvaluateResultValue) obj;
        return ArgumentUtils.areEqual(this.value, evaluateResultValue.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "EvaluateResultValue(value=" + this.value + ")";
    }
}
