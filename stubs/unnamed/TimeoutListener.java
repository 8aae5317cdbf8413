// Stand-in for the realtime database's connection delegate, told when a websocket never connected
// in time.
package unnamed;

public interface TimeoutListener {
    void onTimeout();
}
