// Stand-in for Google datatransport's WorkInitializer: at start-up every transport context that
// still has events is scheduled for upload again. store is its event store (OfferStore), releaser
// its work scheduler (OfferReleaser).
package unnamed;

public class WorkInitializer {
    public final Object store;
    public final Object releaser;

    public WorkInitializer(OfferStore store, OfferReleaser releaser) {
        this.store = store;
        this.releaser = releaser;
    }
}
