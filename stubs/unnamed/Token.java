// Stand-in for Firebase Auth's internal auth provider as Firestore's credentials provider sees it
// (shortened to Token in this app): listeners attached are told of id-token changes.
package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class Token {
    public final List<Object> listeners = new CopyOnWriteArrayList<>();

    public void attach(Object listener) {
        listeners.add(listener);
    }
}
