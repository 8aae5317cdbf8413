/*
 * Runs one of several shop-tracking jobs against a ShopTrackingService, chosen by taskId. Some ids
 * act on the service's flags or methods directly. Others fetch data, either the shop profile from
 * /v1/shop/me or backend config from a CDN file or a Firestore document, and hand the result back
 * by posting a follow-up task to the service's handler. Several fetch paths turn failures into
 * null values so that the follow-up still runs.
 */
package unnamed;

import android.os.SystemClock;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

import th.renvalia.app.ShopTrackingService;

public final class ShopTrackingTask implements Runnable {
    public final int taskId;
    public final ShopTrackingService service;

    public ShopTrackingTask(ShopTrackingService service, int taskId) {
        this.taskId = taskId;
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        ShopResponse shopResponse = null;
        ShopTrackingService shopTrackingService = this.service;
        switch (this.taskId) {
            case 0:
                // Arming the sensor trigger requires balanced mode, no fixed mode, and an active,
                // unstopped service; otherwise the task does nothing.
                if (!shopTrackingService.balancedMode || shopTrackingService.fixedMode || !shopTrackingService.active || shopTrackingService.stopped) {
                    return;
                }
                shopTrackingService.armSensorTrigger();
                return;
            case 1:
                Object request;
                try {
                    // Any failure becomes an FailureResult, so the handler receives a null response
                    // instead of an exception.
                    request = ApiClient.Companion.getInstance(shopTrackingService).request("GET", "/v1/shop/me", null);
                } catch (Throwable th) {
                    request = new FailureResult(th);
                }
                // A successful call yields the ShopResponse, while a FailureResult leaves
                // shopResponse null; ShopStatusTask is posted with 0 either way.
                if (!(request instanceof FailureResult)) {
                    shopResponse = (ShopResponse) request;
                }
                shopTrackingService.handler.post(new ShopStatusTask(shopTrackingService, shopResponse, 0));
                return;
            case 2:
                // Only NoSessionException is caught here. Any other exception escapes run() and nothing
                // is posted.
                try {
                    // request() may throw NoSessionException without declaring it
                    if (false) {
                        throw (NoSessionException) null;
                    }
                    shopResponse = ApiClient.Companion.getInstance(shopTrackingService).request("GET", "/v1/shop/me", null);
                } catch (NoSessionException unused) {
                }
                // Unlike case 1, this path posts with 1, and a missing session arrives as a null
                // response.
                shopTrackingService.handler.post(new ShopStatusTask(shopTrackingService, shopResponse, 1));
                return;
            case 3:
                // No catch surrounds the CDN fetch or the parse, so an exception from either
                // leaves run() without posting anything.
                String cdnBackend = ConfigParser.parse(ApiClient.Companion.getInstance(shopTrackingService).fetchFromCdn("/config/app.json"));
                shopTrackingService.handler.post(new BackendConfigTask(shopTrackingService, cdnBackend, 0));
                return;
            case 4:
                Object profileResult;
                try {
                    profileResult = ApiClient.Companion.getInstance(shopTrackingService).request("GET", "/v1/shop/me", null);
                } catch (Throwable th) {
                    profileResult = new FailureResult(th);
                }
                if (!(profileResult instanceof FailureResult)) {
                    shopResponse = (ShopResponse) profileResult;
                }
                // Only a successful response carrying a body is forwarded; failures, null bodies
                // and unsuccessful statuses post nothing.
                if (shopResponse != null && shopResponse.body != null && shopResponse.isSuccessful()) {
                    shopTrackingService.handler.post(new TaskDispatchRunnable(18, shopTrackingService, shopResponse.body));
                }
                return;
            case 5:
                shopTrackingService.sendLocationUpdate();
                return;
            case 6:
                shopTrackingService.sendLocationUpdate();
                return;
            case 7:
                ShopTrackingHelper.kindThree.configureEmulators(shopTrackingService);
                Object config;
                try {
                    // Waits at most 10 seconds on this thread. A timeout, a fetch error or a
                    // conversion error becomes a FailureResult.
                    Map map = ((FirestoreDocument) Tasks.await(FirebaseFirestore.getInstance().document("config/app").fetch(2), 10L, TimeUnit.SECONDS))
                            .getData();
                    if (map != null) {
                        config = new JSONObject(map);
                    } else {
                        config = null;
                    }
                } catch (Throwable th) {
                    config = new FailureResult(th);
                }
                // Missing data and failures both reach ConfigParser.parse as null, and the result
                // is posted with 1, as opposed to 0 on the CDN path in case 3.
                String firestoreBackend = ConfigParser.parse((JSONObject) (!(config instanceof FailureResult) ? config : null));
                shopTrackingService.handler.post(new BackendConfigTask(shopTrackingService, firestoreBackend, 1));
                return;
            case 8:
                shopTrackingService.warnIfLocationDisabled();
                return;
            case 9:
                // The flag is cleared first, whatever the conditions below decide.
                shopTrackingService.sensorArmed = false;
                if (shopTrackingService.active && !shopTrackingService.stopped && !shopTrackingService.fixedMode && shopTrackingService.balancedMode) {
                    // Pushes lastStatusAt 30 seconds past the time since boot; for example, 100000
                    // ms since boot gives 130000.
                    shopTrackingService.lastStatusAt = SystemClock.elapsedRealtime() + 30000;
                    if (shopTrackingService.balancedMode) {
                        // retryReady is reset before location updates restart with true.
                        shopTrackingService.retryReady = false;
                        shopTrackingService.startLocationUpdates(true);
                        return;
                    }
                    return;
                }
                return;
            default:
                // Any id not listed above lands here, and it only acts on an active, unstopped
                // service that is not using Firebase.
                if (shopTrackingService.active && !shopTrackingService.stopped && !shopTrackingService.useFirebase) {
                    LiveTrackingClient liveTrackingClient = shopTrackingService.shopUpdater;
                    // A live tracking client, when present, gets a probe. Without one, an opened
                    // service sends a location update instead, and otherwise nothing happens.
                    if (liveTrackingClient != null) {
                        liveTrackingClient.sendProbe();
                        return;
                    } else {
                        if (shopTrackingService.opened) {
                            shopTrackingService.sendLocationUpdate();
                            return;
                        }
                        return;
                    }
                }
                return;
        }
    }
}
