// Stand-in for Play services' TaskUtil.setResultOrApiException: a successful status completes the
// task with the result, any other fails it with an ApiException of that status.
package unnamed;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskResults {
    private TaskResults() {
    }

    public static boolean complete(Status status, Object result, TaskCompletionSource source) {
        if (status.isSuccess()) {
            return source.trySetResult(result);
        }
        // This always fails with a plain ApiException, while Play services gives a
        // ResolvableApiException when the status carries a resolution.
        return source.trySetException(new ApiException(status));
    }
}
