// Stand-in for the realtime database's ValueEventRegistration: a value listener at a query, on a
// repo.
package unnamed;

public final class ValueEventRegistration {
    public final EventSink repo;
    public final Object eventListener;
    public final QuerySpec spec;

    public ValueEventRegistration(EventSink repo, Object eventListener, QuerySpec spec) {
        this.repo = repo;
        this.eventListener = eventListener;
        this.spec = spec;
    }
}
