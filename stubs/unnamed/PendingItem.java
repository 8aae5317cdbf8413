// Stand-in for an item waiting in a ChannelState.
package unnamed;

public interface PendingItem {
}
