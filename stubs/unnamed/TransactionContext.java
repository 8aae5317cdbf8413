package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for Cloud Firestore's Transaction over the in-memory documents of the FirebaseFirestore
 * stand-in: reads see the stored document; updates are accepted but never written, as nothing here
 * commits a transaction.
 */
public final class TransactionContext {
    public final FirebaseFirestore context;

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
        return this;
    }
}
