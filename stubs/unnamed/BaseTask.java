// Stand-in for gRPC's ContextRunnable: a task run under a call's context; runTask holds the work.
// The int tells the merged role apart (1: the call steps of TaskRunnable).
package unnamed;

public abstract class BaseTask implements Runnable {
    public final Object context;
    public final int kind;

    public BaseTask(Object context, int kind) {
        this.context = context;
        this.kind = kind;
    }

    @Override
    public final void run() {
        runTask();
    }

    public abstract void runTask();
}
