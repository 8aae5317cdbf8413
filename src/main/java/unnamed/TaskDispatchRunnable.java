/*
 * Bundles a deferred call as a kind code plus two untyped objects, so one Runnable class can carry
 * many unrelated jobs. run casts the target and argument to the types that kind expects and
 * performs that single job. The jobs include delegating to map-snapshot, recording, offline-region
 * and video-renderer helpers, notifying work listeners, sinks, task sources and callbacks, and
 * restarting sync streams on reachability changes. They also include reacting to shop open or
 * claim replies in ShopTrackingService. A mismatch between kind and the objects passed surfaces
 * only as a ClassCastException when run executes.
 */
package unnamed;

import android.graphics.Typeface;
import android.os.SystemClock;
import android.util.Log;

import androidx.core.content.res.ResourcesCompat;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.model.WorkGenerationalId;

import com.cloudwebrtc.webrtc.record.MediaRecorderImpl;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.plugin.common.EventChannel;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;
import org.maplibre.android.offline.OfflineManager;
import org.maplibre.android.offline.OfflineManager$getOfflineRegion$1;
import org.maplibre.android.offline.OfflineRegion;
import org.maplibre.android.offline.OfflineRegion$delete$1;
import org.maplibre.android.offline.OfflineRegion$invalidate$1;
import org.maplibre.android.offline.OfflineRegion$setObserver$1;
import org.maplibre.android.offline.OfflineRegion$updateMetadata$1;
import org.maplibre.android.offline.OfflineRegionError;
import org.maplibre.android.offline.OfflineRegionStatus;
import org.maplibre.android.snapshotter.MapSnapshotter;
import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

import th.renvalia.app.ShopTrackingService;

public final class TaskDispatchRunnable implements Runnable {
    /**
     * Selects the branch in run. Any value not matched by cases 0 to 24 falls to the default
     * branch, which treats the target as a VideoSource.
     */
    public final int kind;
    /**
     * Cast per kind at run time. Neither object is checked for null, so a null target fails where
     * it is first dereferenced.
     */
    public final Object target;
    public final Object argument;

    public TaskDispatchRunnable(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        // Every branch returns right after its work, so no kind falls through into another.
        switch (this.kind) {
            case 0:
                // Kinds 0 through 8 only pass the target and argument on to static helpers of the
                // named library classes; what happens next is decided there.
                MapSnapshotter.a((MapSnapshotter) this.target, (String) this.argument);
                return;
            case 1:
                MediaRecorderImpl.a((MediaRecorderImpl) this.target, (Runnable) this.argument);
                return;
            case 2:
                OfflineManager.b((OfflineManager.MergeOfflineRegionsCallback) this.target, (String) this.argument);
                return;
            case 3:
                OfflineManager$getOfflineRegion$1.b((OfflineManager) this.target,
                        (OfflineManager.GetOfflineRegionCallback) this.argument);
                return;
            case 4:
                OfflineRegion$delete$1.a((OfflineRegion) this.target,
                        (OfflineRegion.OfflineRegionDeleteCallback) this.argument);
                return;
            case 5:
                OfflineRegion$invalidate$1.b((OfflineRegion) this.target,
                        (OfflineRegion.OfflineRegionInvalidateCallback) this.argument);
                return;
            case 6:
                OfflineRegion$setObserver$1.b((OfflineRegion.OfflineRegionObserver) this.target,
                        (OfflineRegionError) this.argument);
                return;
            case 7:
                OfflineRegion$setObserver$1.c((OfflineRegion.OfflineRegionObserver) this.target,
                        (OfflineRegionStatus) this.argument);
                return;
            case 8:
                OfflineRegion$updateMetadata$1.b((OfflineRegion.OfflineRegionUpdateMetadataCallback) this.target,
                        (String) this.argument);
                return;
            case 9: {
                TaskProcessor taskProcessor = (TaskProcessor) this.target;
                WorkGenerationalId taskId = (WorkGenerationalId) this.argument;
                // Listeners are notified while this thread holds the processor's lock, so a
                // listener that re-enters the processor does so with the lock held. Each listener
                // receives the generational id with false as the second argument.
                synchronized (taskProcessor.lock) {
                    ArrayList listeners = taskProcessor.listeners;
                    // The size is read once before the loop, and the list is only read here.
                    int size = listeners.size();
                    int i = 0;
                    while (i < size) {
                        Object listener = listeners.get(i);
                        i++;
                        ((ExecutionListener) listener).onExecuted(taskId, false);
                    }
                }
                return;
            }
            case 10:
                ((EventChannel.EventSink) this.target).success(this.argument);
                return;
            case 11: {
                RemoteSyncStore remoteStore = (RemoteSyncStore) this.target;
                NetworkReachability reachability = (NetworkReachability) this.argument;
                OnlineStatusHolder onlineStatus = remoteStore.onlineStatus;
                // Restart only when the reported reachability disagrees with the current online state
                if ((!reachability.equals(NetworkReachability.REACHABLE) || !StringFormatter.isEqual(onlineStatus.state, 2)) && (!reachability.equals(NetworkReachability.UNREACHABLE) || !StringFormatter.isEqual(onlineStatus.state, 3))) {
                    // Nothing happens if the network is already disabled. Otherwise networkEnabled
                    // is cleared before disableNetwork, the online state is set to 1, and backoff
                    // is inhibited on both streams before enableNetwork runs last. Example:
                    // REACHABLE with state 3 passes the check and restarts, while REACHABLE with
                    // state 2 does nothing.
                    if (remoteStore.networkEnabled) {
                        EjectionChecker.logDebug(1, "RemoteStore", "Restarting streams for network reachability change.");
                        remoteStore.networkEnabled = false;
                        remoteStore.disableNetwork();
                        onlineStatus.setState(1);
                        remoteStore.writeStream.inhibitBackoff();
                        remoteStore.watchStream.inhibitBackoff();
                        remoteStore.enableNetwork();
                        return;
                    }
                    return;
                }
                return;
            }
            case 12:
                ((TaskCompletionSource) this.target).trySetResult(this.argument);
                return;
            case 13:
                ((ResourcesCompat.FontCallback) this.target).onFontRetrieved((Typeface) this.argument);
                return;
            case 14:
                ((ResultListener) this.target).onResult(this.argument);
                return;
            case 15: {
                ShopCloseCallback shopCloseCallback = (ShopCloseCallback) this.target;
                Task task = (Task) this.argument;
                // Reports true only when the task completed successfully. A failed or cancelled
                // task gives false.
                shopCloseCallback.invoke(task.isSuccessful());
                return;
            }
            case 16: {
                ShopCloseCallback shopCloseCallback = (ShopCloseCallback) this.target;
                OpEvent response = (OpEvent) this.argument;
                // An empty reason and "not_open" both count as success, so closing a shop that was
                // not open still reports true.
                shopCloseCallback.invoke(ArgumentUtils.areEqual(response.reason, "") || ArgumentUtils.areEqual(response.reason, "not_open"));
                return;
            }
            case 17: {
                ShopTrackingService shopTrackingService = (ShopTrackingService) this.target;
                OpEvent response = (OpEvent) this.argument;
                // Pulls the reply's shop id, JSON body, status reason and command type into
                // locals. The command must be "open" or "claim" for either branch below to act.
                String sessionId = response.shopId;
                JSONObject data = response.body;
                String status = response.reason;
                String command = response.type;
                // Replies for a different shop id, or arriving after the service has stopped, are
                // ignored entirely.
                if (ArgumentUtils.areEqual(sessionId, shopTrackingService.shopId) && !shopTrackingService.stopped) {
                    // Reply to the attempt to leave the fallback backend
                    if (shopTrackingService.useFirebase && shopTrackingService.cloudflareOpenSent && (command.equals("open") || command.equals("claim"))) {
                        ShopTrackingHelper shopTrackingHelper = ShopTrackingHelper.kindThree;
                        // blocked, busy, rate, retry and cmd_rate return with cloudflareOpenSent
                        // still set. An unrecognised status clears it and returns. ok switches
                        // back off the fallback. suspended, zone_closed, pending_approval and
                        // revoked break out to the shutdown path below.
                        switch (status) {
                            case "suspended":
                                break;
                            case "zone_closed":
                                break;
                            case "blocked":
                                return;
                            case "ok": {
                                String cell;
                                // The cell is kept only when the body exists and has a non-empty
                                // "cell" string. org.json's optString returns an empty string for
                                // a missing key, so a missing cell becomes null too.
                                if (data == null || (cell = data.optString("cell")) == null || cell.length() <= 0) {
                                    cell = null;
                                }
                                // Clearing both flags and storing an empty "backend" preference
                                // ends fallback mode before the user id is saved and the location
                                // update is sent.
                                shopTrackingService.cloudflareOpenSent = false;
                                shopTrackingService.useFirebase = false;
                                TrackingPrefs trackingPrefs = shopTrackingService.prefs;
                                if (trackingPrefs == null) {
                                    ArgumentUtils.throwUninitialized("prefs");
                                    // Reached only if throwUninitialized returns, and then throws
                                    // NullPointerException, so a missing prefs object always
                                    // aborts this handler.
                                    throw null;
                                }
                                // apply writes the preference asynchronously, so this handler does
                                // not wait on disk.
                                trackingPrefs.prefs.edit().putString("backend", "").apply();
                                if (cell != null) {
                                    shopTrackingService.lastStatusText = cell;
                                }
                                // The vendor save and flush scheduling happen only when a user id
                                // is found. The timestamp, pending flag, notification update and
                                // location send happen regardless.
                                String userId = shopTrackingHelper.getUserId(shopTrackingService);
                                if (userId != null) {
                                    shopTrackingHelper.saveToVendor(shopTrackingService, userId, shopTrackingService.deviceId);
                                    AppHelpers.scheduleFlush(shopTrackingService);
                                }
                                // elapsedRealtime is monotonic and counts deep sleep, so this
                                // timestamp is unaffected by wall-clock changes.
                                shopTrackingService.lastCloudflareCallAt = SystemClock.elapsedRealtime();
                                shopTrackingService.fallbackPending = false;
                                shopTrackingService.updateNotificationIfChanged();
                                Log.i("ShopTracking", "back on Cloudflare");
                                TrackingPrefs noticePrefs = shopTrackingService.prefs;
                                if (noticePrefs == null) {
                                    ArgumentUtils.throwUninitialized("prefs");
                                    throw null;
                                }
                                shopTrackingService.showAttentionNotification(4202, noticePrefs.localize("", "Back on the main system"));
                                shopTrackingService.sendLocationUpdate();
                                return;
                            }
                            case "busy":
                                return;
                            case "rate":
                                return;
                            case "retry":
                                return;
                            case "pending_approval":
                                break;
                            case "revoked":
                                break;
                            case "cmd_rate":
                                return;
                            default:
                                shopTrackingService.cloudflareOpenSent = false;
                                return;
                        }
                        // Shared path for suspended, zone_closed, pending_approval and revoked. It
                        // clears the sent flag, saves the user id when one is known, and schedules
                        // a flush even without an id. Then it shows a status-specific notice and
                        // shuts the service down.
                        shopTrackingService.cloudflareOpenSent = false;
                        String userId = shopTrackingHelper.getUserId(shopTrackingService);
                        if (userId != null) {
                            shopTrackingHelper.saveToVendor(shopTrackingService, userId, shopTrackingService.deviceId);
                        }
                        AppHelpers.scheduleFlush(shopTrackingService);
                        // Hash comparisons pick the message, each confirmed with equals. A status
                        // whose hash matches but whose text differs falls to the default message
                        // below.
                        int hashCode = status.hashCode();
                        String message;
                        if (hashCode != -1661628965) {
                            if (hashCode != -493256353) {
                                if (hashCode == 328591339 && status.equals("pending_approval")) {
                                    TrackingPrefs trackingPrefs = shopTrackingService.prefs;
                                    if (trackingPrefs == null) {
                                        ArgumentUtils.throwUninitialized("prefs");
                                        throw null;
                                    }
                                    message = trackingPrefs.localize("", "Your shop is waiting for review. You can open after approval");
                                    shopTrackingService.showAttentionNotification(status.equals("revoked") ? 4202 : 4206, message);
                                    shopTrackingService.shutdown();
                                    return;
                                }
                            } else if (status.equals("zone_closed")) {
                                TrackingPrefs trackingPrefs = shopTrackingService.prefs;
                                if (trackingPrefs == null) {
                                    ArgumentUtils.throwUninitialized("prefs");
                                    throw null;
                                }
                                message = trackingPrefs.localize("", "Not available in this area yet. Please contact us");
                                shopTrackingService.showAttentionNotification(status.equals("revoked") ? 4202 : 4206, message);
                                shopTrackingService.shutdown();
                                return;
                            }
                        } else if (status.equals("suspended")) {
                            TrackingPrefs trackingPrefs = shopTrackingService.prefs;
                            if (trackingPrefs == null) {
                                ArgumentUtils.throwUninitialized("prefs");
                                throw null;
                            }
                            message = trackingPrefs.localize("", "This account has been suspended");
                            shopTrackingService.showAttentionNotification(status.equals("revoked") ? 4202 : 4206, message);
                            shopTrackingService.shutdown();
                            return;
                        }
                        // Every status reaching here also ends in a notice followed by shutdown,
                        // so no status on this shared path leaves the service running.
                        TrackingPrefs trackingPrefs = shopTrackingService.prefs;
                        if (trackingPrefs == null) {
                            ArgumentUtils.throwUninitialized("prefs");
                            throw null;
                        }
                        message = trackingPrefs.localize("", "Please sign in again");
                        // Only revoked breaks out of the switch above without matching one of the
                        // earlier messages, so it alone gets notification id 4202 and the
                        // sign-in-again text. The other three get 4206.
                        shopTrackingService.showAttentionNotification(status.equals("revoked") ? 4202 : 4206, message);
                        shopTrackingService.shutdown();
                        return;
                    }
                    // With the fallback not in use, open and claim replies are handled here.
                    // blocked, busy, rate, retry, cmd_rate and any unlisted status do nothing.
                    if (!shopTrackingService.useFirebase && (command.equals("open") || command.equals("claim"))) {
                        // Switching on the hash and then confirming with equals dispatches on the
                        // string. A hash match with different text simply returns.
                        switch (status.hashCode()) {
                            case -1661628965: {
                                if (!status.equals("suspended")) {
                                    return;
                                }
                                TrackingPrefs trackingPrefs = shopTrackingService.prefs;
                                if (trackingPrefs == null) {
                                    ArgumentUtils.throwUninitialized("prefs");
                                    throw null;
                                }
                                // Unlike the fallback branch, suspended here neither saves the
                                // user id nor schedules a flush before shutting down.
                                shopTrackingService.showAttentionNotification(4206, trackingPrefs.localize("", "This account has been suspended"));
                                shopTrackingService.shutdown();
                                return;
                            }
                            case -822310352:
                                if (!status.equals("open_expired")) {
                                    return;
                                }
                                // open_expired, gave_up and invalid all break out to the generic
                                // couldn't-open notice after the switch.
                                break;
                            case -493256353: {
                                if (!status.equals("zone_closed")) {
                                    return;
                                }
                                TrackingPrefs trackingPrefs = shopTrackingService.prefs;
                                if (trackingPrefs == null) {
                                    ArgumentUtils.throwUninitialized("prefs");
                                    throw null;
                                }
                                shopTrackingService.showAttentionNotification(4206, trackingPrefs.localize("", "Not available in this area yet. Please contact us"));
                                shopTrackingService.shutdown();
                                return;
                            }
                            case -187294319:
                                if (!status.equals("gave_up")) {
                                    return;
                                }
                                break;
                            case -21437972:
                                status.equals("blocked");
                                return;
                            case 3548: {
                                if (!status.equals("")) {
                                    return;
                                }
                                String cell;
                                if (data == null || (cell = data.optString("cell")) == null || cell.length() <= 0) {
                                    cell = null;
                                }
                                shopTrackingService.markOpened(cell);
                                return;
                            }
                            case 3035641:
                                status.equals("busy");
                                return;
                            case 3493088:
                                status.equals("rate");
                                return;
                            case 108405416:
                                status.equals("retry");
                                return;
                            case 328591339: {
                                if (!status.equals("pending_approval")) {
                                    return;
                                }
                                TrackingPrefs trackingPrefs = shopTrackingService.prefs;
                                if (trackingPrefs == null) {
                                    ArgumentUtils.throwUninitialized("prefs");
                                    throw null;
                                }
                                shopTrackingService.showAttentionNotification(4206, trackingPrefs.localize("", "Your shop is waiting for review. You can open after approval"));
                                shopTrackingService.shutdown();
                                return;
                            }
                            case 1100137118:
                                if (!status.equals("revoked")) {
                                    return;
                                }
                                // Revoked clears the stored session before shutdown and shows no
                                // notice. The other statuses in this switch keep the session.
                                shopTrackingService.session.clear();
                                shopTrackingService.shutdown();
                                return;
                            case 1576402998:
                                if (!status.equals("not_open") || shopTrackingService.stopped) {
                                    return;
                                }
                                // not_open shuts down silently, with no notification.
                                shopTrackingService.shutdown();
                                return;
                            case 1647327429:
                                status.equals("cmd_rate");
                                return;
                            case 1959784951:
                                if (!status.equals("invalid")) {
                                    return;
                                }
                                break;
                            default:
                                return;
                        }
                        // The notice and shutdown are skipped when the service is already stopped.
                        if (!shopTrackingService.stopped) {
                            TrackingPrefs trackingPrefs = shopTrackingService.prefs;
                            if (trackingPrefs == null) {
                                ArgumentUtils.throwUninitialized("prefs");
                                throw null;
                            }
                            shopTrackingService.showAttentionNotification(4206, trackingPrefs.localize("", "Couldn't open your shop. Please open it again"));
                            shopTrackingService.shutdown();
                        }
                    }
                }
                return;
            }
            case 18: {
                ShopTrackingService shopTrackingService = (ShopTrackingService) this.target;
                JSONObject message = (JSONObject) this.argument;
                // Kind 18 passes the JSON message straight to saveShopProfile on the thread
                // running this task.
                shopTrackingService.saveShopProfile(message);
                return;
            }
            case 19: {
                ServerCloseCallback statusCallback = (ServerCloseCallback) this.target;
                OpEvent response = (OpEvent) this.argument;
                // isOk is true only for an empty reason. optBoolean returns false when the key is
                // absent, and a missing body also gives false, so closed is true only when the
                // body says so.
                Boolean isOk = ArgumentUtils.areEqual(response.reason, "");
                JSONObject data = response.body;
                statusCallback.invoke(isOk, data != null && data.optBoolean("closed"));
                return;
            }
            case 20: {
                BlockingRunner blockingRunner = (BlockingRunner) this.target;
                ((Runnable) this.argument).run();
                ((Semaphore) blockingRunner.semaphore).release();
                return;
            }
            case 21: {
                OnlineQueue offerQueue = (OnlineQueue) this.target;
                Object offerItem = this.argument;
                ((OfferHandler) offerQueue.handler).handle(offerItem, 3);
                return;
            }
            case 22: {
                Runnable runnable = (Runnable) this.target;
                CompletionSignal completionSignal = (CompletionSignal) this.argument;
                // The finally block signals completion even when the runnable throws, so a waiter
                // is not left blocked. The exception still propagates out of run.
                try {
                    runnable.run();
                } finally {
                    completionSignal.signal();
                }
                return;
            }
            case 23:
                // Kinds 23 and 24 delegate to static helpers of VideoFileRenderer, passing a frame
                // or a latch.
                VideoFileRenderer.a((VideoFileRenderer) this.target, (VideoFrame) this.argument);
                return;
            case 24:
                VideoFileRenderer.c((VideoFileRenderer) this.target, (CountDownLatch) this.argument);
                return;
            default:
                ((VideoSource) this.target).getCapturerObserver().onFrameCaptured((VideoFrame) this.argument);
                return;
        }
    }
}
