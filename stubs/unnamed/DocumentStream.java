// Stand-in for Kotlin's Sequence as Firestore's pipeline stages return it (named DocumentStream in
// this app): values produced lazily, one pass per iterator.
package unnamed;

import java.util.Iterator;

public interface DocumentStream extends Iterable {
    @Override
    Iterator iterator();
}
