// Stand-in for Firestore's StructuredQuery message (renamed in this app): the collection asked for.
package unnamed;

public final class StructuredQueryMessage {
    public final String collectionId;

    public StructuredQueryMessage(String collectionId) {
        this.collectionId = collectionId;
    }
}
