// Stand-in for Firestore's DocumentReference as a cache read sees it (shortened to PendingSpec in
// this app): the firestore instance and the document key.
package unnamed;

public class PendingSpec {
    public final Object owner;
    public final Object key;

    public PendingSpec(Object owner, Object key) {
        this.owner = owner;
        this.key = key;
    }
}
