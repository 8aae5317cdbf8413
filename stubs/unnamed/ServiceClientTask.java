// Stand-in for Play services' MessengerIpcClient connection task (kind 1: send the queued requests;
// the only kind the code builds).
package unnamed;

public final class ServiceClientTask implements Runnable {
    public final ServiceClient client;
    public final int kind;

    public ServiceClientTask(ServiceClient client, int kind) {
        this.client = client;
        this.kind = kind;
    }

    @Override
    public void run() {
        client.sendQueued();
    }
}
