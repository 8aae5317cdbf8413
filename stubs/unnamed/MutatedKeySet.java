// Stand-in for the set of keys with local writes not yet acknowledged that a Firestore view
// snapshot carries.
package unnamed;

import java.util.Set;

public final class MutatedKeySet {
    public final Set<DocKey> keys;

    public MutatedKeySet(Set<DocKey> keys) {
        this.keys = keys;
    }
}
