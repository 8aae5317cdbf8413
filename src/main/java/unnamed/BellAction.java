/*
 * Runs one of two fixed actions on a MainActivity, chosen by kind: dropping the lock-screen flags,
 * or telling Dart over the bells channel.
 */
package unnamed;

import th.renvalia.app.MainActivity;

/**
 * A no-argument action on MainActivity; kind names it. 0: end the keep-over-lock, so the activity no
 * longer shows over the lock screen or turns the screen on. 1 (BellManager.bellsListener): tell Dart
 * the bells changed, as method "bellsChanged" on the bells channel.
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
        // Only kind 1 is tested, so every other kind, not just 0, clears the lock-screen flags.
        if (kind == 1) {
            // Skipped silently while the bells channel is not set up.
            if (activity.bellsChannel != null) activity.bellsChannel.invokeMethod("bellsChanged", null);
            return Unit.INSTANCE;
        }
        LockScreenFlags.apply(activity, false);
        return Unit.INSTANCE;
    }
}
