/*
 * Handles a finished Firebase task by kind. Kind 0 removes a successfully unsubscribed topic from
 * the stored bell state. Kind 7 completes a TaskCompletionSource with the aggregation result, or
 * with the task's exception when the task failed. Other kinds do nothing.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * A completion listener for Firebase tasks; kind selects the task. Kind 0 (BellManager.syncTopics)
 * ends an FCM topic unsubscribe: first is the Context, second the FirebaseMessaging, third the
 * topic. On success the topic leaves the stored subscriptions, under BellManager.LOCK, as
 * MultiCallback kind 2 records a subscribe. Kind 7 (TaskRunner kind 5) runs Firestore's
 * RunAggregationQuery call once its channel is ready.
 */
public final class FirebaseCompletionListener implements OnCompleteListener {
    public final Object first;
    public final Object second;
    public final Object third;
    public final int kind;

    public FirebaseCompletionListener(Object first, Object second, Object third, int kind) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onComplete(Task task) {
        switch (this.kind) {
            case 0: {
                // Kind 0 reads only first and third; the FirebaseMessaging in second is not used
                // here.
                Context context = (Context) this.first;
                String topic = (String) this.third;
                if (!task.isSuccessful()) {
                    // The topic stays recorded, so the next sync tries again.
                    Log.w("Bells", "unsubscribe failed", task.getException());
                    return;
                }
                // Load, change and save under one lock, so a subscribe recorded at the same time
                // is not lost by an overwrite.
                synchronized (BellManager.LOCK) {
                    BellState state = BellManager.loadState(context);
                    state.topics.remove(topic);
                    BellManager.saveState(context, state);
                }
                return;
            }
            case 7: {
                // Firestore's RunAggregationQuery call (first: the channel, second: the
                // TaskCompletionSource, third: the request), answered once the call is ready.
                com.google.android.gms.tasks.TaskCompletionSource source = (com.google.android.gms.tasks.TaskCompletionSource) this.second;
                if (!task.isSuccessful()) {
                    // trySet calls ignore a source that is already complete, so a second
                    // completion cannot throw.
                    source.trySetException(task.getException());
                    return;
                }
                source.trySetResult(FirestoreSupport.runAggregation((AggregationRequestMessage) this.third));
                return;
            }
            // Any other kind completes silently.
            default:
                return;
        }
    }
}
