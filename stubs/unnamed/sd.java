// Stand-in for kotlinx-coroutines' ReceiveChannel under this app's shortened name (emitAll's
// channel).
package unnamed;

public interface sd extends Channel {
    @Override
    oh iterator();
}
