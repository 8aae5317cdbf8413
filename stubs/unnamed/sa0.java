// Stand-in for kotlinx-coroutines' FlowCollector under this app's shortened name (emitAll's
// collector).
package unnamed;

public interface sa0 extends Collector {
}
