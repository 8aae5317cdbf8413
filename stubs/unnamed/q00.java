// Stand-in for Firestore's DocumentViewChange (library fragment q00): a change type (a) and the
// document it applies to (b).
package unnamed;

public final class q00 {
    public final p00 a;
    public final StoredDocument b;

    public q00(p00 a, StoredDocument b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof q00)) {
            return false;
        }
        q00 other = (q00) obj;
        return a == other.a && b.equals(other.b);
    }

    @Override
    public int hashCode() {
        return (a.hashCode() + 31) * 31 + b.hashCode();
    }

    @Override
    public String toString() {
        return "DocumentViewChange(" + b + "," + a + ")";
    }
}
