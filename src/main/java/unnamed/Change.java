package unnamed;

public final class Change {
    public final int kind;
    public final State fromState;
    public final Node item;
    public final Node parent;
    public final State toState;

    public Change(final int kind, final State fromState, final Node item, final Node parent, final State toState) {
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
