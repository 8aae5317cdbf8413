// Stand-in for a library channel reference whose state holds the items waiting to be delivered.
package unnamed;

public final class ChannelRef {
    public final ChannelState channelState;

    public ChannelRef(ChannelState channelState) {
        this.channelState = channelState;
    }
}
