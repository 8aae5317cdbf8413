// Stand-in for Google datatransport's event store (shortened to OfferStore in this app), kept in
// memory: the transport contexts that still have events to send. filter runs a query on the store,
// as the SQLite store runs one in a transaction.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class OfferStore {
    public final List<Offer> activeContexts = new ArrayList<>();

    public Object filter(StateFunction query) {
        synchronized (this) {
            return query.invoke(this);
        }
    }
}
