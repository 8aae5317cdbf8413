// Stand-in for a merged library holder the code names TaskTarget. For ContinuationAdapter it is
// Firestore's LocalStore: the mutation queue (batches, a BatchStore), the overlay cache (overlays,
// an OverlayStore) and the local documents view (offerQueue, a DocumentsView).
package unnamed;

public class TaskTarget {
    public Object batches;
    public Object overlays;
    public Object offerQueue;
    // For TaskRunner2: the registry it starts or clears (a ResourceRegistry) and the worker it starts
    // (a Worker2).
    public Object registry;
    public Object worker;
}
