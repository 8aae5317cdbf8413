// Stand-in for Firestore's ArrayTransformOperation: an arrayUnion/arrayRemove field transform with
// its elements; applyTo gives the field's new value from its previous one.
package unnamed;

import java.util.Collections;
import java.util.List;

public abstract class ArrayTransformBase {
    public final List elements;

    public ArrayTransformBase(List elements) {
        this.elements = Collections.unmodifiableList(elements);
    }

    public abstract ValueProto applyTo(ValueProto previousValue);

    @Override
    public boolean equals(Object obj) {
        return obj != null && obj.getClass() == getClass() && elements.equals(((ArrayTransformBase) obj).elements);
    }

    @Override
    public int hashCode() {
        return getClass().hashCode() * 31 + elements.hashCode();
    }
}
