/*
 * A coroutine frame for EntryStore.sync: the fields keep its loop state across suspensions, and
 * label records the point reached.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the locals of EntryStore.sync between suspension points so sync can resume where it
 * stopped.
 */
public final class EntrySyncContinuation extends SuspendFrame {
    public Set set;
    public Map map;
    public Iterator iterator;
    public StoreEntry element;
    public Object result;
    public int label;
    public final EntryStore owner;

    public EntrySyncContinuation(EntryStore owner, SuspendFrame frame) {
        super(frame);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The value the suspended call produced is kept here for sync to pick up.
        this.result = obj;
        // The sign bit of label marks this frame as being resumed rather than freshly called.
        this.label |= Integer.MIN_VALUE;
        return EntryStore.sync(this.owner, null, this);
    }
}
