// Stand-in for Firestore's persistence (library fragment uz1): G runs a named transaction.
package unnamed;

public class uz1 {
    public Object G(String name, dd0 body) {
        return body.get();
    }
}
