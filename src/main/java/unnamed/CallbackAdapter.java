/*
 * Adapts Play services task listeners to a StateFunction, so one callback receives either the
 * task's result or null, and callers chained on it treat null as the failure.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Hands a Play services task's outcome to a one-argument function; kind names the use (17: the
 * phone-hint intent, 22: the prepared integrity provider, 23: the integrity failure). A success
 * passes the task's result, a failure passes null.
 */
public final class CallbackAdapter implements OnSuccessListener, OnFailureListener {
    public final StateFunction function;
    public final int kind;

    public CallbackAdapter(StateFunction function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public void onSuccess(Object value) {
        function.invoke(value);
    }

    @Override
    public void onFailure(Exception e) {
        // The exception is dropped, so the function cannot tell a failure from a task that
        // succeeded with a null result.
        function.invoke(null);
    }
}
