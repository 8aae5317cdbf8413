/*
 * Checks how the tracker folds two changes to one document key into a single net change in
 * changesByKey. The helper records a before change on one version of the document, then an after
 * change on a second version with the same key, and reads what is left under that key. Added then
 * removed cancels out entirely, and two removals in a row are an error.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.google.firebase.firestore.core.DocumentViewChange;
import com.google.firebase.firestore.core.DocumentViewChange.Type;

import org.junit.Test;

public class ChangeTrackerTest {
    final ChangeTracker tracker = new ChangeTracker(0);

    /** Records before then after for the document at path; returns the net change, or null. */
    DocumentViewChange net(String path, Type before, Type after, StoredDocument[] docs) {
        DocKey key = DocKey.fromPathString(path);
        // The two versions share a key but are separate objects, so the test can tell which one
        // the net change carries.
        docs[0] = new StoredDocument(key, false);
        docs[1] = new StoredDocument(key, true);
        tracker.recordChange(new DocumentViewChange(before, docs[0]));
        tracker.recordChange(new DocumentViewChange(after, docs[1]));
        return (DocumentViewChange) tracker.changesByKey.get(key);
    }

    @Test
    public void successiveChangesToOneDocumentFoldIntoOne() {
        StoredDocument[] docs = new StoredDocument[2];
        DocumentViewChange change = net("shops/a", Type.ADDED, Type.MODIFIED, docs);
        // Added then modified stays added but carries the newer document.
        assertEquals(Type.ADDED, change.getType());
        assertSame(docs[1], change.getDocument());
        assertEquals(null, net("shops/b", Type.ADDED, Type.REMOVED, docs));
        change = net("shops/c", Type.MODIFIED, Type.REMOVED, docs);
        assertEquals(Type.REMOVED, change.getType());
        // Modified then removed carries the earlier version as the removed document.
        assertSame(docs[0], change.getDocument());
        // Removed then added becomes modified.
        assertEquals(Type.MODIFIED, net("shops/d", Type.REMOVED, Type.ADDED, docs).getType());
        change = net("shops/e", Type.ADDED, Type.METADATA, docs);
        assertEquals(Type.ADDED, change.getType());
        assertSame(docs[1], change.getDocument());
        // A metadata change folds away. After added the change stays added with the newer
        // document, and before removed it gives removed.
        assertEquals(Type.REMOVED, net("shops/f", Type.METADATA, Type.REMOVED, docs).getType());
        assertFalse(tracker.changesByKey.containsKey(DocKey.fromPathString("shops/b")));
        // Two removals in a row raise an AssertionError.
        assertThrows(AssertionError.class, () -> net("shops/g", Type.REMOVED, Type.REMOVED, docs));
    }
}
