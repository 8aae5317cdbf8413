package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

public class ChangeTrackerTest {
    final ChangeTracker tracker = new ChangeTracker(0);

    /** Records before then after for the document at path; returns the net change, or null. */
    q00 net(String path, p00 before, p00 after, StoredDocument[] docs) {
        DocKey key = DocKey.fromPathString(path);
        docs[0] = new StoredDocument(key, false);
        docs[1] = new StoredDocument(key, true);
        tracker.recordChange(new q00(before, docs[0]));
        tracker.recordChange(new q00(after, docs[1]));
        return (q00) tracker.changesByKey.get(key);
    }

    @Test
    public void successiveChangesToOneDocumentFoldIntoOne() {
        StoredDocument[] docs = new StoredDocument[2];
        q00 change = net("shops/a", p00.ADDED, p00.MODIFIED, docs);
        assertEquals(p00.ADDED, change.a);
        assertSame(docs[1], change.b);
        assertEquals(null, net("shops/b", p00.ADDED, p00.REMOVED, docs));
        change = net("shops/c", p00.MODIFIED, p00.REMOVED, docs);
        assertEquals(p00.REMOVED, change.a);
        assertSame(docs[0], change.b);
        assertEquals(p00.MODIFIED, net("shops/d", p00.REMOVED, p00.ADDED, docs).a);
        change = net("shops/e", p00.ADDED, p00.METADATA, docs);
        assertEquals(p00.ADDED, change.a);
        assertSame(docs[1], change.b);
        assertEquals(p00.REMOVED, net("shops/f", p00.METADATA, p00.REMOVED, docs).a);
        assertFalse(tracker.changesByKey.containsKey(DocKey.fromPathString("shops/b")));
        assertThrows(AssertionError.class, () -> net("shops/g", p00.REMOVED, p00.REMOVED, docs));
    }
}
