// Stand-in for kotlinx-coroutines' Channel.Factory, the companion of Channel.
package unnamed;

public final class ChannelFactory {
    public static final ChannelFactory instance = new ChannelFactory();

    private ChannelFactory() {
    }
}
