package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore's Transaction over the in-memory documents of the FirebaseFirestore
 * stand-in: reads see the stored document, and updates are staged and written together by commit,
 * ServerValues.TIMESTAMP becoming the time of the commit.
 */
public final class TransactionContext {
    public final FirebaseFirestore context;
    public final Map<String, Map<String, Object>> staged = new LinkedHashMap<>();

    public TransactionContext(FirebaseFirestore context) {
        this.context = context;
    }

    public FirestoreDocument get(VendorDocument document) {
        synchronized (context) {
            Map<String, Object> data = context.documents.get(document.path);
            return new FirestoreDocument(document.path, data == null ? null : new LinkedHashMap<>(data));
        }
    }

    public TransactionContext update(VendorDocument document, Object parsedUpdate) {
        Map<String, Object> fields = staged.get(document.path);
        if (fields == null) {
            fields = new LinkedHashMap<>();
            staged.put(document.path, fields);
        }
        fields.putAll((Map<String, Object>) parsedUpdate);
        return this;
    }

    /** Writes the staged updates; an update of a missing document fails, as in Firestore. */
    public void commit() {
        synchronized (context) {
            for (String path : staged.keySet()) {
                if (!context.documents.containsKey(path)) {
                    throw new IllegalStateException("NOT_FOUND: No document to update: " + path);
                }
            }
            Date now = new Date();
            for (Map.Entry<String, Map<String, Object>> doc : staged.entrySet()) {
                Map<String, Object> stored = context.documents.get(doc.getKey());
                for (Map.Entry<String, Object> field : doc.getValue().entrySet()) {
                    stored.put(field.getKey(), field.getValue() == ServerValues.TIMESTAMP ? now : field.getValue());
                }
            }
            staged.clear();
        }
    }
}
