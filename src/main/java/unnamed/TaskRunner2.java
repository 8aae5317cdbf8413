/*
 * Runs one of three actions on a TaskTarget, chosen by kind: 0 starts the registry, 1 starts the
 * worker, and any other value clears the registry.
 */
package unnamed;

public final class TaskRunner2 implements Runnable {
    public final int kind;
    public final TaskTarget target;

    public TaskRunner2(TaskTarget target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // Any kind other than 0 or 1, negatives included, clears the registry. registry and worker
        // are cast when used, so a field of the wrong type throws ClassCastException.
        switch(this.kind) {
            case 0: {
                ((ResourceRegistry)this.target.registry).start();
                break;
            }
            case 1: {
                ((Worker2)this.target.worker).start();
                break;
            }
            default: {
                ((ResourceRegistry)this.target.registry).clear();
                break;
            }
        }
    }
}
