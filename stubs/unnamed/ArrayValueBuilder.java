// Stand-in for Firestore's ArrayValue.Builder (protobuf-lite): the values of the array under
// construction.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ArrayValueBuilder {
    public final List<ValueProto> values;

    public ArrayValueBuilder(List<ValueProto> values) {
        this.values = values;
    }

    public ArrayValueBuilder addValue(ValueProto value) {
        values.add(value);
        return this;
    }

    public ArrayProto build() {
        return new ArrayProto(new ArrayList<>(values));
    }
}
