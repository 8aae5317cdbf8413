/*
 * Serves as the completion and failure listener for ShopTrackingService tasks, with requestType
 * choosing the branch. onComplete posts a ServiceTaskResult to the service's handler, so results
 * are handled on that handler's thread. onFailure logs the error, marks location updates as
 * inactive, records a GPS problem in prefs and refreshes the notification.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;

import th.renvalia.app.ShopTrackingService;

public final class ShopTrackingListener implements OnCompleteListener, OnFailureListener {
    public final int requestType;
    public final ShopTrackingService service;

    public ShopTrackingListener(ShopTrackingService service, int requestType) {
        this.requestType = requestType;
        this.service = service;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        ShopTrackingService shopTrackingService = this.service;
        // requestType is mapped to the code in ServiceTaskResult: 0 gives 1, 1 gives 0, and any
        // other value gives 2.
        switch (this.requestType) {
            case 0:
                shopTrackingService.handler.post(new ServiceTaskResult(shopTrackingService, task, 1));
                break;
            case 1:
                shopTrackingService.handler.post(new ServiceTaskResult(shopTrackingService, task, 0));
                break;
            default:
                shopTrackingService.handler.post(new ServiceTaskResult(shopTrackingService, task, 2));
                break;
        }
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        ShopTrackingService shopTrackingService = this.service;
        switch (this.requestType) {
            // Type 3 differs from the default branch only in its log message.
            case 3:
                Log.e("ShopTracking", "requestLocationUpdates (fixed)", exc);
                shopTrackingService.locationActive = false;
                TrackingPrefs trackingPrefs = shopTrackingService.prefs;
                if (trackingPrefs == null) {
                    // prefs must be set before a failure arrives; otherwise throwUninitialized is
                    // called, and the throw after it stops execution before prefs is used.
                    ArgumentUtils.throwUninitialized("prefs");
                    throw null;
                }
                trackingPrefs.setGpsProblem(true);
                shopTrackingService.updateNotificationIfChanged();
                break;
            default:
                Log.e("ShopTracking", "requestLocationUpdates", exc);
                shopTrackingService.locationActive = false;
                TrackingPrefs prefs = shopTrackingService.prefs;
                if (prefs == null) {
                    ArgumentUtils.throwUninitialized("prefs");
                    throw null;
                }
                prefs.setGpsProblem(true);
                shopTrackingService.updateNotificationIfChanged();
                break;
        }
    }
}
