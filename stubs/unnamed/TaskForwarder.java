// Stand-in for Cloud Firestore's task forwarding (renamed in this app): a task's result or failure
// goes to the completion source.
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskForwarder implements OnSuccessListener, OnFailureListener {
    public final TaskCompletionSource source;

    public TaskForwarder(TaskCompletionSource source) {
        this.source = source;
    }

    @Override
    public void onSuccess(Object result) {
        source.trySetResult(result);
    }

    @Override
    public void onFailure(Exception e) {
        source.trySetException(e);
    }
}
