// Stand-in for a Firestore query result as the app's libraries read it (shortened to QueryResponse):
// the schema type of its documents and the documents in query order.
package unnamed;

import java.util.List;

public class QueryResponse {
    public final Object schemaType;
    public final List documents;

    public QueryResponse(Object schemaType, List documents) {
        this.schemaType = schemaType;
        this.documents = documents;
    }

    public Object getSchemaType() {
        return schemaType;
    }

    public int size() {
        return documents.size();
    }

    public Object get(int index) {
        return documents.get(index);
    }
}
