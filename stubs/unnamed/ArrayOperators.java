// Stand-in for Firestore's pipeline array functions (shortened to ArrayOperators in this app).
package unnamed;

public final class ArrayOperators {
    public static final ArrayOp ARRAY = new ArrayOp("array");
    public static final ArrayOp CONCAT = new ArrayOp("array_concat");

    private ArrayOperators() {
    }
}
