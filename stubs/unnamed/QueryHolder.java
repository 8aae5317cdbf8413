// Stand-in for Firestore's public Query: the core query and the firestore it runs on.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

public final class QueryHolder {
    public final Query query;
    public final FirebaseFirestore firestore;

    public QueryHolder(Query query, FirebaseFirestore firestore) {
        this.query = query;
        this.firestore = firestore;
    }
}
