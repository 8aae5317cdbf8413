// Stand-in for Cloud Firestore's task continuations (renamed in this app), by kind. 29: the call for
// a method once the call provider's channel is ready (here the method itself describes the call).
// 7: an aggregation response turned into values by the user's aliases (second: server alias to
// user alias).
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.HashMap;
import java.util.Map;

public final class TaskStep implements Continuation {
    public final int kind;
    public final Object first;
    public final Object second;

    public TaskStep(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object then(Task task) throws Exception {
        if (kind == 29) {
            if (!task.isSuccessful()) {
                return Tasks.forException(task.getException());
            }
            return Tasks.forResult(second);
        }
        AggregationResponseMessage response = (AggregationResponseMessage) task.getResult();
        Map aliases = (Map) second;
        HashMap<String, Object> values = new HashMap<>();
        for (Map.Entry<String, Object> e : response.aggregateFields.entrySet()) {
            Object alias = aliases.get(e.getKey());
            values.put(alias != null ? (String) alias : e.getKey(), e.getValue());
        }
        return values;
    }
}
