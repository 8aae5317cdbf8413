// Stand-in for Firestore's ArrayValue proto (protobuf-lite): the values of an array, in order.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ArrayProto {
    public final List<ValueProto> values;

    public ArrayProto(List<ValueProto> values) {
        this.values = values;
    }

    public static ArrayValueBuilder newBuilder() {
        return new ArrayValueBuilder(new ArrayList<>());
    }

    /** A builder starting from a copy of these values. */
    public ArrayValueBuilder toBuilder() {
        return new ArrayValueBuilder(new ArrayList<>(values));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ArrayProto && values.equals(((ArrayProto) obj).values);
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return values.toString();
    }
}
