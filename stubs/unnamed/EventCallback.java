// Stand-in for Firestore's EventListener: receives a value, or the error that ends the listen.
package unnamed;

public interface EventCallback {
    void onEvent(Object value, FirestoreException error);
}
