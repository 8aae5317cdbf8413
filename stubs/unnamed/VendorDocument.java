// Stand-in for Cloud Firestore's DocumentReference (renamed in this app) over the in-memory
// documents of the FirebaseFirestore stand-in. fetch reads the document (source as the app passes
// it; there is only one copy), set merges fields into it, creating it if missing, and update changes
// fields of an existing document and fails with NOT_FOUND otherwise, as Firestore does. A field
// set to null is stored as null; ServerValues.TIMESTAMP becomes the time of the write.
package unnamed;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public final class VendorDocument {
    public final FirebaseFirestore firestore;
    public final String path;

    public VendorDocument(FirebaseFirestore firestore, String path) {
        this.firestore = firestore;
        this.path = path;
    }

    public Task<FirestoreDocument> fetch(int source) {
        synchronized (firestore) {
            Map<String, Object> data = firestore.documents.get(path);
            return Tasks.forResult(new FirestoreDocument(path, data == null ? null : new LinkedHashMap<>(data)));
        }
    }

    public Task<Void> set(Map data) {
        synchronized (firestore) {
            Map<String, Object> doc = firestore.documents.get(path);
            if (doc == null) {
                doc = new LinkedHashMap<>();
                firestore.documents.put(path, doc);
            }
            // Fields that are not in data keep their values, whereas Firestore's set without
            // SetOptions.merge() replaces the whole document.
            write(doc, firestore.dataReader.parseUpdateData(data));
            return Tasks.forResult(null);
        }
    }

    public Task<Void> update(Object parsedUpdate) {
        synchronized (firestore) {
            Map<String, Object> doc = firestore.documents.get(path);
            if (doc == null) {
                return Tasks.forException(new IllegalStateException("NOT_FOUND: No document to update: " + path));
            }
            write(doc, (Map<String, Object>) parsedUpdate);
            return Tasks.forResult(null);
        }
    }

    private static void write(Map<String, Object> doc, Map<String, Object> fields) {
        Date now = new Date();
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            doc.put(e.getKey(), e.getValue() == ServerValues.TIMESTAMP ? now : e.getValue());
        }
    }
}
