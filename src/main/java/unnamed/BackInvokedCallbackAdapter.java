/*
 * Sends a back gesture to one of two targets, chosen by kind. Kind 0 casts target to
 * BackPressListener and calls onBackPressed; any other kind casts it to ReleaseTarget and calls
 * release.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbackAdapter implements OnBackInvokedCallback {
    public final int kind;
    public final Object target;

    public BackInvokedCallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                ((BackPressListener) this.target).onBackPressed();
                break;
            default:
                ((ReleaseTarget) this.target).release();
                break;
        }
    }
}
