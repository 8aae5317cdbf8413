/*
 * Immutable record of one change: its int kind, the item and its parent Scope, and the State
 * before and after; toString shows the kind's name and the item.
 */
package unnamed;

public final class Change {
    public final int kind;
    public final State fromState;
    public final Scope item;
    public final Scope parent;
    public final State toState;

    public Change(final int kind, final State fromState, final Scope item, final Scope parent, final State toState) {
        this.kind = kind;
        this.fromState = fromState;
        this.item = item;
        this.parent = parent;
        this.toState = toState;
    }

    @Override
    public final String toString() {
        return "Change: " + StringFormatter.kindName(this.kind) + " " + this.item;
    }
}
