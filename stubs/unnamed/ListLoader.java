// Stand-in for the Firestore query loader of this app's libraries (shortened to ListLoader): what
// runs when the server refuses the query as unauthenticated.
package unnamed;

public class ListLoader {
    public final Runnable onFailure;

    public ListLoader(Runnable onFailure) {
        this.onFailure = onFailure;
    }
}
