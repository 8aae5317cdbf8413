/*
 * Adapts the platform's keyguard-dismiss callback to a single no-argument action. All three
 * outcomes call the same action, so the caller has one completion path whatever the user did.
 */
package unnamed;

import android.app.KeyguardManager;

/**
 * Runs the exit action once the keyguard dismissal asked by MainActivity.exitAfterKeyguard ends,
 * whether the user unlocked, cancelled or the request failed, so the over-lock never stays on.
 */
public final class KeyguardDismissCallback extends KeyguardManager.KeyguardDismissCallback {
    /**
     * The action runs on each outcome callback the platform delivers, and its return value is
     * ignored.
     */
    public final NoArgFunction action;

    public KeyguardDismissCallback(NoArgFunction action) {
        this.action = action;
    }

    @Override
    public void onDismissSucceeded() {
        action.invoke();
    }

    @Override
    public void onDismissCancelled() {
        action.invoke();
    }

    @Override
    public void onDismissError() {
        action.invoke();
    }
}
