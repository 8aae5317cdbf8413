// Stand-in for Firebase Auth's TokenRefresher: on its own handler thread it refreshes the signed-in
// user's ID token shortly before the token (valid for an hour) runs out, then schedules the next.
package unnamed;

import android.os.Handler;
import android.os.HandlerThread;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

public final class RefreshScheduler {
    /** Five minutes before the hour a token lives. */
    public static final long REFRESH_DELAY_MS = 55L * 60L * 1000L;

    /** Firebase Auth's token refresher log. */
    public static final Logger logger = new Logger("TokenRefresher");

    public final AppInstance app;
    public final Handler handler;
    public final Runnable refreshRunnable;

    public RefreshScheduler(AppInstance app) {
        this.app = app;
        HandlerThread thread = new HandlerThread("TokenRefresher", 10);
        thread.start();
        this.handler = new Handler(thread.getLooper());
        this.refreshRunnable = () -> {
            FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
            if (user != null) {
                user.getIdToken(true);
            }
            scheduleNext();
        };
    }

    /** Replaces any pending refresh with one REFRESH_DELAY_MS from now. */
    public void scheduleNext() {
        handler.removeCallbacks(refreshRunnable);
        // Always a fixed delay from now, and the refresh runnable reschedules whatever its result;
        // Firebase Auth's refresher counts back from the token's own expiry and backs off after
        // failures.
        handler.postDelayed(refreshRunnable, REFRESH_DELAY_MS);
    }
}
