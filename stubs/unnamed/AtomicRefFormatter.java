// Stand-in for kotlinx-coroutines' SafeCollector as IndexSearchFunction names it: the context the
// flow is collected in (pairTransform), which every emission must keep.
package unnamed;

public final class AtomicRefFormatter {
    public final CoroutineContext pairTransform;

    public AtomicRefFormatter(CoroutineContext pairTransform) {
        this.pairTransform = pairTransform;
    }
}
