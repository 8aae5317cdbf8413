/*
 * Launches the phone-number hint picker from a PendingIntent passed in as the argument. If the
 * launch fails, it answers the waiting Dart result with null.
 */
package unnamed;

import android.app.PendingIntent;

import io.flutter.plugin.common.MethodChannel;

import th.renvalia.app.MainActivity;

/**
 * A one-argument step run for MainActivity; kind names it (10: the only one). Kind 10 opens the
 * phone-number hint picker for request 4714; if it cannot open, the waiting "phoneHint" call gets
 * null at once.
 */
public final class ActivityCallback implements StateFunction {
    public final MainActivity activity;
    public final int kind;

    public ActivityCallback(MainActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object value) {
        PendingIntent hintIntent = (PendingIntent) value;
        try {
            // The picker's result comes back to the activity under request code 4714; the fill-in
            // intent and flag arguments are left empty.
            activity.startIntentSenderForResult(hintIntent.getIntentSender(), 4714, null, 0, 0, 0);
        } catch (Throwable e) {
            MethodChannel.Result pending = activity.voiceResult;
            if (pending != null) {
                pending.success(null);
            }
            // Clearing voiceResult after answering keeps the same Dart result from being answered
            // twice.
            activity.voiceResult = null;
        }
        return Unit.INSTANCE;
    }
}
