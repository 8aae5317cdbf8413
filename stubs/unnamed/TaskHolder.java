// Stand-in for the realtime database's task-backed completion: the task source completed with the
// write's outcome.
package unnamed;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class TaskHolder {
    public final TaskCompletionSource taskSource;

    public TaskHolder(TaskCompletionSource taskSource) {
        this.taskSource = taskSource;
    }
}
