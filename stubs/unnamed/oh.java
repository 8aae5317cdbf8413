// Stand-in for kotlinx-coroutines' ChannelIterator under this app's shortened name (emitAll's
// iterator).
package unnamed;

public interface oh extends ChannelIterator {
}
