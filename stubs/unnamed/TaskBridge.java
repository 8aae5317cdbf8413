package unnamed;

import com.google.android.gms.tasks.Task;

import java.util.HashMap;

/**
 * Stand-in for a FlutterFire plugin's Task-to-Pigeon bridge: a finished task's outcome handed to
 * the Pigeon callback as a Results box.
 */
public final class TaskBridge {
    public static final HashMap registry = new HashMap();

    /** Success carries the task's result. */
    public static void forwardResult(Task task, StateFunction completion) {
        if (task.isSuccessful()) {
            completion.invoke(new Results(task.getResult()));
        } else {
            completion.invoke(new Results(new FailureResult(ErrorMapper.toChannelError(task.getException()))));
        }
    }

    /** Success carries nothing (Unit). */
    public static void forward(Task task, StateFunction completion) {
        if (task.isSuccessful()) {
            completion.invoke(new Results(Unit.INSTANCE));
        } else {
            completion.invoke(new Results(new FailureResult(ErrorMapper.toChannelError(task.getException()))));
        }
    }
}
