// Stand-in for kotlinx-coroutines' FlowCollector: emit hands on one value, returning
// COROUTINE_SUSPENDED when it suspended.
package unnamed;

public interface Collector {
    Object emit(Object value, CoroutineContinuation continuation);
}
