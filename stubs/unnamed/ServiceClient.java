// Stand-in for Play services' MessengerIpcClient connection (zze): requests wait in the queue until
// the service is connected (state 2), then go out through the messenger and stay pending by id
// until answered. state: 0 new, 1 connecting, 2 connected, 3 unbinding, 4 failed.
package unnamed;

import android.os.Message;
import android.os.RemoteException;
import android.util.SparseArray;

import java.util.ArrayDeque;
import java.util.concurrent.ScheduledExecutorService;

public final class ServiceClient {
    public final Owner owner;
    public final ArrayDeque<PendingRequest> queue = new ArrayDeque<>();
    public final SparseArray pending = new SparseArray();
    public RemoteMessenger messenger;
    public int state;

    public ServiceClient(Owner owner) {
        this.owner = owner;
    }

    /** Sends the queued requests (ServiceClientTask kind 1). */
    public synchronized void sendQueued() {
        while (state == 2) {
            PendingRequest request = queue.poll();
            if (request == null) {
                checkIdle();
                return;
            }
            pending.put(request.requestId, request);
            Message message = Message.obtain();
            message.arg1 = request.requestId;
            try {
                messenger.send(message);
            } catch (RemoteException e) {
                fail(e.getMessage());
                return;
            }
        }
    }

    /** The connection failed: every queued and pending request fails with the reason. */
    public synchronized void fail(String reason) {
        state = 4;
        RequestException failure = new RequestException(reason, null);
        for (PendingRequest request : queue) {
            request.fail(failure);
        }
        queue.clear();
        for (int i = 0; i < pending.size(); i++) {
            ((PendingRequest) pending.valueAt(i)).fail(failure);
        }
        pending.clear();
    }

    /** With nothing queued or pending, a connected client lets the service go. */
    public synchronized void checkIdle() {
        if (state == 2 && queue.isEmpty() && pending.size() == 0) {
            state = 3;
        }
    }

    /** MessengerIpcClient: the executor its connections run on. */
    public static final class Owner {
        public final ScheduledExecutorService executor;

        public Owner(ScheduledExecutorService executor) {
            this.executor = executor;
        }
    }
}
