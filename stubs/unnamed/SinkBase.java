// Stand-in for the supertype kotlinx-coroutines' channel receiver (EventSink) extends; the code calls
// none of its members through this name.
package unnamed;

public interface SinkBase {
}
