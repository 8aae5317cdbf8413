/*
 * Decides, when a posted timer fires, whether the over-lock should still be kept. It reads the
 * activity's shared call-card state and the activity's slot for the pending task. If the state is
 * still armed and the card never opened, it clears armed and asks the activity to leave through
 * the keyguard.
 */
package unnamed;

import th.renvalia.app.MainActivity;

/**
 * A timer task of MainActivity; kind selects it. Kind 0: 15 s after keep-over-lock was armed for
 * an accepted call, the over-lock is dropped unless Dart's call card is open by then.
 */
public final class KeyguardRunnable implements Runnable {
    public final MainActivity activity;
    public final int kind;

    public KeyguardRunnable(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        CallCardState state = activity.keepAliveState;
        // The slot is cleared only if it still holds this task, so a newer task stored after this
        // one was posted stays registered.
        if (activity.pendingLockTask == this) {
            activity.pendingLockTask = null;
        }
        // Clearing armed before exiting means a second run of the task finds nothing to do.
        if (state.armed && !state.open) {
            state.armed = false;
            activity.exitAfterKeyguard(false);
        }
    }
}
