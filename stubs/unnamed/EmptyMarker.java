// Stand-in for kotlinx-coroutines' ChannelResult.Failed: the holder of a channel result that has no
// value.
package unnamed;

public class EmptyMarker {
    @Override
    public String toString() {
        return "Failed";
    }
}
