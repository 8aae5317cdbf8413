// Stand-in for Cloud Firestore's GrpcCallProvider (renamed in this app): the task of its channel,
// and the queue calls are made on.
package unnamed;

import com.google.android.gms.tasks.Task;

public final class CallProvider {
    public final Task channelTask;
    public final WorkQueue queue;

    public CallProvider(Task channelTask, WorkQueue queue) {
        this.channelTask = channelTask;
        this.queue = queue;
    }
}
