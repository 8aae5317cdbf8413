/*
 * Handles a failed fused location request. It writes the stream handler's fields directly: it
 * clears the fused client, drops the raw gps registration, then restarts updates from the platform
 * provider.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Failure listener of a Play services task; kind names the owner (19: LocationStreamHandler's
 * fused request, the only one). When the fused request fails, the raw gps registration beside it
 * is dropped and the stream falls back to the single platform provider.
 */
public final class TaskFailureListener implements OnFailureListener {
    public final Object target;
    public final int kind;

    public TaskFailureListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onFailure(Exception e) {
        Log.w("NavFix", "fused location failed", e);
        LocationStreamHandler handler = (LocationStreamHandler) target;
        // Cleared before the restart below, so startProviderUpdates runs with no fused client set.
        handler.fusedClient = null;
        // Skips the removal when no raw gps registration exists, for example when it was already
        // dropped.
        if (handler.rawGpsManager != null) {
            handler.rawGpsManager.removeUpdates(handler.gpsListener);
            handler.rawGpsManager = null;
        }
        handler.startProviderUpdates();
    }
}
