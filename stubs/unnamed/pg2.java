// Stand-in for a datatransport critical section (library fragment pg2): kind 1 cleans up the event
// store (here with nothing to clean up).
package unnamed;

import java.util.concurrent.Callable;

public class pg2 implements Callable {
    public final jv1 store;
    public final int kind;

    public pg2(jv1 store, int kind) {
        this.store = store;
        this.kind = kind;
    }

    @Override
    public Object call() {
        return null;
    }
}
