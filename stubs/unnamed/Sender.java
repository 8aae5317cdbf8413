// Stand-in for what delivers a ChannelState's head item.
package unnamed;

public interface Sender {
    void deliver(PendingItem item);
}
