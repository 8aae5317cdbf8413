// Stand-in for Cloud Firestore's FirestoreClient (renamed in this app): its components, of which the
// remote store (a NetworkStore) is reached.
package unnamed;

public final class QueryClient {
    public static final class Components {
        public final Object remoteStore;

        public Components(Object remoteStore) {
            this.remoteStore = remoteStore;
        }
    }

    public final Components components;

    public QueryClient(Components components) {
        this.components = components;
    }
}
