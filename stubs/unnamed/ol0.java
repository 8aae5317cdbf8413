// Stand-in for Firestore's Value.Builder (library fragment ol0) as UnionFunction uses it: b is the
// value under construction, d() copies it before a change (nothing to copy here, the value is
// changed in place), b() builds it.
package unnamed;

public final class ol0 {
    public Object b;

    public ol0(bi2 value) {
        this.b = value;
    }

    public void d() {
    }

    public bi2 b() {
        return (bi2) b;
    }
}
