/*
 * Implements the integrity-token request as chained StateFunctions. The provider step (the default
 * kind) stores the provider and asks for a token. A once-only gate (kind 6) forwards the first of
 * token, failure or timeout. The reply step (kind 5) posts that value to the Flutter channel
 * Result.
 */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

import com.google.android.play.core.integrity.StandardIntegrityManager;

import th.renvalia.app.MainActivity;

/**
 * One step of the integrity-token request (kind 6 "integrity"); kind selects it.
 * 5: first is the MainActivity, second the channel Result; answers the token (or null) on the
 * main thread. 6: first is a PendingResult, second the next step; passes on only the first value,
 * so the token, a failure and the 8 s timeout answer Dart once. 7: first is the IntegrityContext,
 * second the TokenRequest; keeps the prepared token provider for later calls and requests a token
 * with it.
 */
public final class CallbackChain implements StateFunction {
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackChain(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object invoke(final Object value) {
        switch (kind) {
            case 5: {
                MainActivity activity = (MainActivity) first;
                final MethodChannel.Result result = (MethodChannel.Result) second;
                // A MethodChannel.Result must be answered on the main thread, and the token may
                // arrive on a Play services or timer thread, so the answer is posted there.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        result.success(value);
                    }
                });
                return Unit.INSTANCE;
            }
            case 6: {
                PendingResult pending = (PendingResult) first;
                // Checking and setting done under the PendingResult's lock makes the gate atomic,
                // so a racing token and timeout cannot both pass. The next step is then called
                // outside the lock.
                synchronized (pending) {
                    if (pending.done) {
                        return Unit.INSTANCE;
                    }
                    pending.done = true;
                }
                ((StateFunction) second).invoke(value);
                return Unit.INSTANCE;
            }
            // Every kind other than 5 and 6 falls through to this provider step.
            default: {
                StandardIntegrityManager.StandardIntegrityTokenProvider provider =
                        (StandardIntegrityManager.StandardIntegrityTokenProvider) value;
                ((IntegrityContext) first).tokenProvider = provider;
                ((TokenRequest) second).invoke(provider);
                return Unit.INSTANCE;
            }
        }
    }
}
