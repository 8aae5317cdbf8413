/*
 * Implements a query stage named "documents" over a fixed array of document fields. open streams
 * the elements, each converted through ValueFactory2's encodeValue. filterDocuments keeps the
 * input documents that exist and whose key path is in the set held by lazyKeys. describe prints
 * the elements sorted and comma-joined. equals and hashCode depend on the element array in its
 * stored order and on the context.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public final class DocumentsStage extends NamedFunction {
    public final DocumentField[] elements;
    public final LazyValue lazyKeys;

    public DocumentsStage(DocumentField[] elements, QueryContext context) {
        super("documents", context);
        this.elements = elements;
        // filterDocuments casts lazyKeys.get() to HashSet, so the lambda must produce a HashSet.
        this.lazyKeys = new LazyValue(new DocumentsStageLambda(this, 0));
    }

    @Override  // unnamed.NamedFunction
    public final DocumentStream open(ExecutionContext context) {
        // The descriptor string says encodeValue takes a ResourcePath and returns a Firestore
        // Value.
        return new ConvertingStream(ArrayExtensions.asStream(this.elements), new MethodReference(1, ValueFactory2.instance, ValueFactory2.class, "encodeValue",
                "encodeValue(Lcom/google/firebase/firestore/model/ResourcePath;)Lcom/google/firestore/v1/Value;", 0, 1), 1);
    }

    @Override  // unnamed.NamedFunction
    public final String describe() {
        // The cast needs the array to be a Comparable array. Sorting a copy leaves the stored
        // order untouched, and equals and hashCode rely on that order.
        Comparable[] sorted = (Comparable[])this.elements;
        if (sorted.length != 0) {
            sorted = Arrays.copyOf(sorted, sorted.length);
            // Sorting is skipped for a single element, since its order cannot change.
            if (sorted.length > 1) {
                Arrays.sort(sorted);
            }
        }
        List list = Arrays.asList(sorted);
        return this.name + "(" + CollectionUtils.joinToString(list, ",", null, null, null, 62) + ")";
    }

    @Override  // unnamed.NamedFunction
    public final List filterDocuments(MultiRoleHelper helper, List docs) {
        ArrayList result = new ArrayList();
        for(Object doc: docs) {
            StoredDocument snapshot = (StoredDocument)doc;
            // A document is kept only if it exists and its key path is in the set. Missing
            // documents are dropped even when their key matches. Kept documents stay in input
            // order.
            if(snapshot.exists() && (((HashSet)this.lazyKeys.get()).contains(snapshot.key.getPath()))) {
                result.add(doc);
            }
        }
        return result;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }
        if(!(other instanceof DocumentsStage)) {
            return false;
        }
        DocumentsStage stage = (DocumentsStage)other;
        // The arrays are compared position by position. The same fields in a different order are
        // not equal, even though describe prints them alike.
        if(!Arrays.equals(this.elements, stage.elements)) {
            return false;
        }
        return ArgumentUtils.areEqual(this.context, stage.context);
    }

    @Override
    public final int hashCode() {
        // Adds the context value's hash to 31 times the array hash.
        return this.context.value.hashCode() + (Arrays.hashCode(this.elements) * 0x1F);
    }
}
