// Stand-in for Firestore's pipeline array function (shortened to ArrayOp in this app), by name.
package unnamed;

public final class ArrayOp {
    public final String name;

    public ArrayOp(String name) {
        this.name = name;
    }
}
