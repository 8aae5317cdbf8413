/*
 * Implements the array-union transform: the current value's array, or an empty one, is extended
 * with this transform's elements and returned as a new array value.
 */
package unnamed;

import java.util.List;

public final class UnionTransform extends ArrayTransformBase {
    public UnionTransform(List values) {
        super(values);
    }

    // Appends each element that the array does not already contain.
    @Override
    public final ValueProto applyTo(ValueProto resource) {
        ArrayValueBuilder arrayBuilder;
        // A non-array resource is replaced rather than merged, so the result starts from an empty
        // array.
        if (ValueFactory2.isArray(resource)) {
            arrayBuilder = (ArrayValueBuilder) resource.getArrayValue().toBuilder();
        } else {
            arrayBuilder = ArrayProto.newBuilder();
        }

        for (ValueProto entry : (List<ValueProto>) this.elements) {
            // The check is made against the builder being filled, so an element repeated in
            // this.elements is added at most once.
            if (!ValueFactory2.contains(arrayBuilder, entry)) {
                arrayBuilder.addValue(entry);
            }
        }

        ValueProtoBuilder builder = ValueProto.newBuilder();
        builder.setArrayValue(arrayBuilder);
        return (ValueProto) builder.build();
    }
}
