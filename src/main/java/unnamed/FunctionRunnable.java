/*
 * A Runnable that invokes a stored NoArgFunction.
 */
package unnamed;

/** Runs a function of no arguments; kind 1 is the only kind the tracking service posts. */
public final class FunctionRunnable implements Runnable {
    public final Object function;
    public final int kind;

    public FunctionRunnable(Object function, int kind) {
        this.function = function;
        this.kind = kind;
    }

    @Override
    public final void run() {
        ((NoArgFunction) this.function).invoke();
    }
}
