// Stand-in for the key a sorted set's tail iteration starts from (inclusive).
package unnamed;

public final class Bound {
    public final Object key;

    public Bound(Object key) {
        this.key = key;
    }
}
