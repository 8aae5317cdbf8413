// Stand-in for the realtime database's transaction run: the location (path), its listener, and the
// handler told the outcome (error, whether it committed, the resulting snapshot).
package unnamed;

public final class EventHolder {
    public final DataPath path;
    public final Object eventListener;
    public final Handler callback;

    public EventHolder(DataPath path, Object eventListener, Handler callback) {
        this.path = path;
        this.eventListener = eventListener;
        this.callback = callback;
    }

    /** The realtime database's Transaction.Handler.onComplete. */
    public interface Handler {
        void onComplete(Visitor error, boolean committed, EventRecord snapshot);
    }
}
