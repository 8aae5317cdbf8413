// Stand-in for a library queue (named OfferQueue in this app, the same name as the app's chat queue)
// that holds items while offline: its handler takes the items, and it is told when the network comes
// and goes.
package unnamed;

public final class OnlineQueue {
    public final OfferHandler handler;
    public volatile boolean online;

    public OnlineQueue(OfferHandler handler) {
        this.handler = handler;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }
}
