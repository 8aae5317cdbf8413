/*
 * Represents a collection-group query over collectionId. open emits a two-value stream: an empty
 * string, then the id. filterDocuments narrows a document list to existing documents in that
 * group. Equality rests on the id plus the inherited context.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CollectionGroupQuery extends NamedFunction {
    public final String collectionId;

    public CollectionGroupQuery(String collectionId, QueryContext queryContext) {
        super("collection_group", queryContext);

        this.collectionId = collectionId;
    }

    @Override
    public final DocumentStream open(ExecutionContext context) {
        // Fails fast with NullPointerException when context is null.
        context.getClass();

        ValueNode[] values = new ValueProto[2];
        ValueProtoBuilder builder = ValueProto.newBuilder();
        builder.setStringValue("");
        values[0] = builder.build();
        values[1] = ValueFactory2.fromString(collectionId);
        return StringListUtils.listOf(values);
    }

    @Override
    public final String describe() {
        return name + "(" + collectionId + ")";
    }

    @Override
    public final List<StoredDocument> filterDocuments(MultiRoleHelper helper,
        List<StoredDocument> items) {
        items.getClass();

        List<StoredDocument> out = new ArrayList<>();

        for (StoredDocument item : items) {
            // Missing documents are dropped even when their key matches; input order is kept, and
            // an empty list gives an empty result.
            if (item.exists() && ArgumentUtils.areEqual(item.key.collectionGroup(), collectionId)) out.add(item);
        }

        return out;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof CollectionGroupQuery)) return false;

        CollectionGroupQuery that = (CollectionGroupQuery) other;

        if (!ArgumentUtils.areEqual(collectionId, that.collectionId)) return false;
        if (!ArgumentUtils.areEqual(this.context, that.context)) return false;

        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the id hash by 31 with the context value's hash, so collectionId must be non-null
        // here.
        return (collectionId.hashCode() * 31) + context.value.hashCode();
    }

}
