// Stand-in for Firestore's auth credentials provider (shortened to Pipeline in this app): the
// current auth provider, the listener it attaches, and a token generation bumped on each refresh so
// callers can tell a token was invalidated.
package unnamed;

public class Pipeline {
    public Token current;
    public final Object listener;
    public int generation;

    public Pipeline(Object listener) {
        this.listener = listener;
    }

    public synchronized void refresh() {
        generation++;
    }
}
