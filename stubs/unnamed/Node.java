// Stand-in for the realtime database's DataEvent (named Node in this app): what an event
// registration makes from a change and then fires: the event kind, the registration, the snapshot
// and the previous child's name.
package unnamed;

public final class Node {
    public final int kind;
    public final ScopedDisposable registration;
    public final ChildSnapshot snapshot;
    public final String prevName;

    public Node(int kind, ScopedDisposable registration, ChildSnapshot snapshot, String prevName) {
        this.kind = kind;
        this.registration = registration;
        this.snapshot = snapshot;
        this.prevName = prevName;
    }

    @Override
    public String toString() {
        return StringFormatter.kindName(kind) + ": " + snapshot;
    }
}
