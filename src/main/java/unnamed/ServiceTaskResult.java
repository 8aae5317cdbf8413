/*
 * Applies the outcome of a completed Google Play services Task to the tracking service's public
 * fields, with taskKind choosing one of three handlers. Each handler first checks that the service
 * is still active and not stopped, so a result that arrives after a shutdown changes nothing. The
 * open result and the fallback switch both stamp lastFirebaseSentAt, lastChangeAt and the ack time
 * the same way. The fixed-location check turns one fix into a MOVE, KEEP or RETRY decision,
 * schedules the next check and may move the saved pin.
 */
package unnamed;

import android.location.Location;
import android.os.SystemClock;
import android.util.Log;

import com.google.android.gms.tasks.Task;

import th.renvalia.app.ShopTrackingService;

/**
 * Handles a finished Task on behalf of the service. taskKind selects the handler: 0 is the
 * Firebase open result, 1 is the fixed-location check, and any other value is the switch to the
 * Firebase fallback.
 */
public final class ServiceTaskResult implements Runnable {

    public final int taskKind;
    public final ShopTrackingService service;
    public final Task task;

    public ServiceTaskResult(ShopTrackingService service, Task task, int taskKind) {
        this.taskKind = taskKind;
        this.service = service;
        this.task = task;
    }

    @Override
    public final void run() {
        switch (this.taskKind) {
            case 0:
                ShopTrackingService service = this.service;
                Task task = this.task;
                // The result is ignored once the service is inactive or stopped, or no longer uses
                // Firebase.
                if (service.active && !service.stopped && service.useFirebase) {
                    // A failed open is the only path in case 0 that ends the service.
                    if (!task.isSuccessful()) {
                        Log.w("ShopTracking", "fallback open failed", task.getException());

                        TrackingPrefs prefs;
                        prefs = service.prefs;
                        // prefs must be set before any task completes. If it is missing, this path
                        // ends with an exception.
                        if (prefs == null) {
                            ArgumentUtils.throwUninitialized("prefs");
                            throw null;
                        }
                        service.showAttentionNotification(4206,
                                prefs.localize("เปิดร้านไม่สำเร็จ กรุณาเปิดร้านอีกครั้ง", "Couldn't open your shop. Please open it again"));
                        // The user is notified first, and only then is the service shut down after
                        // the failed open.
                        service.shutdown();
                    } else {
                        // Two clocks are stamped: elapsedRealtime for the service's monotonic
                        // timing, and currentTimeMillis for the shared lastChangeAt.
                        service.lastFirebaseSentAt = SystemClock.elapsedRealtime();
                        final long l = System.currentTimeMillis();
                        // lastChangeAt only moves forward, so a wall clock stepping backwards
                        // never rewinds it.
                        if (l > ShopTrackingService.lastChangeAt) {
                            ShopTrackingService.lastChangeAt = l;
                        }
                        // Only on success are the ack time saved, the open marked and the
                        // notification refreshed; a failure instead notifies and shuts down.
                        service.saveAckTime(true);
                        service.markOpened(null);
                        service.updateNotificationIfChanged();
                    }
                }
                return;
            case 1:
                // MOVE and RETRY are held in locals, and the comparisons below use identity, which
                // holds for enum constants.
                FixDecision move;
                move = FixDecision.MOVE;
                FixDecision retry = FixDecision.RETRY;
                Location fix;
                service = this.service;
                task = this.task;
                // A failed task, or a successful one with no location, leaves fix null, which
                // leads to RETRY.
                if (task.isSuccessful()) {
                    // The result is cast to Location, so the task must be a location request.
                    fix = (Location) task.getResult();
                } else {
                    fix = null;
                }
                // This is cleared before the mode checks, so another check can be scheduled even
                // if this result is discarded.
                service.fixedCheckPending = false;
                // Fixed mode must still be on; otherwise the fix is dropped, no new check time is
                // set and nothing is forwarded.
                if (service.fixedMode && service.active && !service.stopped) {
                    final long now = SystemClock.elapsedRealtime();
                    // A null value means there is no fix. A fix without accuracy counts as 0 m,
                    // which passes every accuracy threshold below.
                    final Double fixAcc = fix != null ? (fix.hasAccuracy() ? ((double) fix.getAccuracy()) : 0.0) : null;
                    // Distance is measured only when a pin is saved; with no pin, distM stays
                    // null, which selects the accuracy-only rule below.
                    final Double distM = ((fix != null) && service.hasPin) ? GeoMath.distanceMeters(fix.getLatitude(), fix.getLongitude(), service.pinLat, service.pinLng) : null;
                    final FixDecision decision;
                    // Without a pin, the fix moves if accuracy is 150 m or better, otherwise it
                    // retries. With a pin, accuracy over 100 m retries. Otherwise a fix more than
                    // 150 m from the pin moves, else it keeps. For example, acc 80 with dist 200
                    // gives MOVE, acc 80 with dist 40 gives KEEP, and acc 120 gives RETRY.
                    if (fix != null && fixAcc != null) {
                        // A negative accuracy is treated as 0 m, like a missing one.
                        double acc = fixAcc <= 0 ? 0.0 : fixAcc;
                        // The boundaries are inclusive: without a pin, acc 150 moves and 150.5
                        // retries; with a pin, acc 100 is accepted, and a distance of exactly 150
                        // keeps.
                        if (distM == null) {
                            // No distance reference — accept only moderately accurate fixes.
                            if (acc <= 150.0) {
                                decision = move;
                            } else {
                                decision = retry;
                            }
                        } else if (acc > 100.0) {
                            decision = retry;
                        } else {
                            double dist = distM;
                            decision = (dist > 150.0) ? move : FixDecision.KEEP;
                        }
                    } else {
                        // No fix at all always retries, whether or not a pin is saved.
                        decision = retry;
                    }
                    // A retry checks again in 5 minutes (300000 ms). MOVE and KEEP wait 1 hour
                    // (3600000 ms).
                    service.nextCheckAt = now + (decision == retry ? 5L * 60 * 1000 : 60L * 60 * 1000);

                    {
                        // The log truncates distance and accuracy to whole metres, and prints null
                        // when either is absent.
                        Integer distInt = distM != null ? ((int) distM.doubleValue()) : null;
                        Integer accInt = fixAcc != null ? ((int) fixAcc.doubleValue()) : null;
                        // This line is logged for every decision, including RETRY.
                        Log.i("ShopTracking", "fixed check d=" + distInt + " acc=" + accInt + " -> " + decision);
                    }
                    ShopTrackingService service2 = service;
                    if (fix != null) {
                        // Every fix is forwarded, including ones whose decision is RETRY or KEEP.
                        service2.onLocationUpdate(fix);
                    }
                    // Only MOVE changes the pin; KEEP and RETRY leave the saved pin untouched.
                    if (decision == move && fix != null) {
                        // moved is true when there was no pin yet, or when the new pin lies in a
                        // different cell. A move within the same cell still updates the pin, but
                        // does not announce a cell change.
                        boolean moved = !(service2.hasPin && (CellMath.cellKey(service2.pinLat, service2.pinLng)).equals((CellMath.cellKey(fix.getLatitude(), fix.getLongitude()))));
                        // The pin is updated in memory, then persisted, then copied to the static
                        // lastLat and lastLng, which are shared across instances.
                        service2.hasPin = true;
                        service2.pinLat = fix.getLatitude();
                        service2.pinLng = fix.getLongitude();
                        TrackingPrefs trackingPrefs = service2.prefs;
                        if (trackingPrefs == null) {
                            ArgumentUtils.throwUninitialized("prefs");
                            throw null;
                        }
                        trackingPrefs.setPinLocation(service2.pinLat, service2.pinLng);
                        ShopTrackingService.lastLat = service2.pinLat;
                        ShopTrackingService.lastLng = service2.pinLng;
                        if (moved) {
                            LiveTrackingClient trackingClient = service2.shopUpdater;
                            // shopUpdater is the live client. The default case sets it to null
                            // when switching to Firebase, so on Firebase a moved pin takes the
                            // sendLocationUpdate path.
                            if (trackingClient != null) {
                                double pinLat = service2.pinLat;
                                double pinLng = service2.pinLng;
                                // E6 values are rounded, and floorDiv rounds down for negatives
                                // too. For example, lat 13.7563 becomes 13756300, and (13756300 +
                                // 90000000) / 200000 gives 518.
                                long latE6 = Math.round(pinLat * 1E06);
                                long lngE6 = Math.round(pinLng * 1E06);
                                // Cell key from the offset E6 coordinates in 0.2 degree steps.
                                trackingClient.onCellChanged("z1:" + Math.floorDiv(latE6 + 90000000L, 200000L) + ":"
                                        + Math.floorDiv(lngE6 + 179900000L, 200000L));
                            } else {
                                // With no live client, a plain location update is sent instead of
                                // a cell change.
                                service2.sendLocationUpdate();
                            }
                        }
                        // This runs after every MOVE, whether or not the cell changed, and is
                        // followed by the notification refresh.
                        service2.maybeSendUpdate();
                        service2.updateNotificationIfChanged();
                    }
                }
                return;
            default:
                // Any taskKind other than 0 or 1 handles the result of the switch here.
                final ShopTrackingService fallbackService = this.service;
                task = this.task;

                // This is cleared before the early returns, so a later fallback attempt is never
                // blocked by this one.
                fallbackService.fallbackPending = false;
                if (!fallbackService.active) {
                    return;
                }
                if (fallbackService.stopped) {
                    return;
                }
                // The switch runs only while not already on Firebase, so a repeated success
                // changes nothing.
                if (!fallbackService.useFirebase) {
                    if (!task.isSuccessful()) {
                        // A failed switch only logs: useFirebase stays false, the current client
                        // keeps running and no notice is shown.
                        Log.w("ShopTracking", "fallback open failed", task.getException());
                    } else {
                        LiveTrackingClient trackingClient = fallbackService.shopUpdater;
                        if (trackingClient != null) {
                            // The old client is stopped before its reference is dropped, so it
                            // does not keep running unreferenced.
                            trackingClient.stop(null);
                        }
                        fallbackService.shopUpdater = null;
                        // From here on, case 0 results are accepted, and this handler ignores any
                        // further switch results.
                        fallbackService.useFirebase = true;
                        TrackingPrefs trackingPrefs = fallbackService.prefs;
                        if (trackingPrefs == null) {
                            ArgumentUtils.throwUninitialized("prefs");
                            throw null;
                        }
                        // The backend choice is persisted with apply(), which writes
                        // asynchronously.
                        trackingPrefs.prefs.edit().putString("backend", "firebase").apply();
                        // lastCloudflareCallAt is stamped with the time of the switch on the
                        // monotonic clock.
                        fallbackService.lastCloudflareCallAt = SystemClock.elapsedRealtime();
                        RequestThrottle trackingRequestThrottle = fallbackService.fallbackClock;
                        // Clearing downSince and upSince resets the throttle state for the new
                        // backend.
                        trackingRequestThrottle.downSince = null;
                        trackingRequestThrottle.upSince = null;
                        // The same three stamps as a successful case 0 open follow:
                        // lastFirebaseSentAt, the forward-only lastChangeAt and the ack time.
                        fallbackService.lastFirebaseSentAt = SystemClock.elapsedRealtime();
                        final long l = System.currentTimeMillis();
                        if (l > ShopTrackingService.lastChangeAt) {
                            ShopTrackingService.lastChangeAt = l;
                        }
                        fallbackService.saveAckTime(true);
                        Log.i("ShopTracking", "moved to the Firebase fallback");
                        // prefs is read again for the notice text and checked again in the same
                        // way.
                        trackingPrefs = fallbackService.prefs;
                        if (trackingPrefs == null) {
                            ArgumentUtils.throwUninitialized("prefs");
                            throw null;
                        }
                        // This uses notification id 4202, the same id that the server-ordered
                        // close uses in ServerCloseCallback.
                        fallbackService.showAttentionNotification(4202, trackingPrefs.localize("สลับไปใช้ระบบสำรอง", "Switched to the backup system"));
                        fallbackService.updateNotificationIfChanged();
                    }
                }
        }
    }
}
