// Stand-in for a lambda of Google datatransport's event store (shortened to IllegalCharReporter in
// this app); kind 11 is the "load active contexts" query: a copy of the store's contexts that still
// have events.
package unnamed;

import java.util.ArrayList;

public class IllegalCharReporter implements StateFunction {
    public IllegalCharReporter(int kind) {
    }

    @Override
    public Object invoke(Object store) {
        return new ArrayList<>(((OfferStore) store).activeContexts);
    }
}
