/*
 * Holds a main-thread handler, the application context, and a process-wide token provider for
 * integrity requests.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.play.core.integrity.StandardIntegrityManager;

/**
 * What an integrity-token request (kind 6 "integrity") works with: the main handler for its
 * timeout, the application context, and the token provider prepared by an earlier request, which
 * is kept for the process so later requests skip the prepare step.
 */
public final class IntegrityContext {
    /**
     * Volatile, so a provider stored by one thread is seen by the next request on another; it is
     * null until a request prepares one.
     */
    public static volatile StandardIntegrityManager.StandardIntegrityTokenProvider tokenProvider;

    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Context context;

    public IntegrityContext(Context context) {
        // The application context is kept, so the object never holds an activity alive.
        this.context = context.getApplicationContext();
    }
}
