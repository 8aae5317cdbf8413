// Stand-in for the realtime database's ChildKey (named Scope in this app): one child name of a
// path. ROOT is the ".priority" key, under which a node keeps its priority.
package unnamed;

public final class Scope {
    public static final Scope ROOT = new Scope(".priority");
    public final String key;

    public Scope(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Scope && ((Scope) obj).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return "ChildKey(\"" + key + "\")";
    }
}
