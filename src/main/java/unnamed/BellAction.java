package unnamed;

import th.renvalia.app.MainActivity;

/**
 * A no-argument action on MainActivity; kind names it (0, the only one so far): end the keep-over-lock, so the
 * activity no longer shows over the lock screen or turns the screen on.
 */
public final class BellAction implements NoArgFunction {
    public final MainActivity activity;
    public final int kind;

    public BellAction(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        LockScreenFlags.apply(activity, false);
        return Unit.INSTANCE;
    }
}
