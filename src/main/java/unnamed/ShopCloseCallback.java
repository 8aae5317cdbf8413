/*
 * Handles the result of a shop-close request for ShopTrackingService, and only the first result
 * counts. On that first call it marks the PendingResult done and removes the listener held in
 * resultRef from onDone. If prefs still mark the shop active under the same shop id as the
 * session, it reloads the service's tracking fields from prefs, begins tracking again and re-arms
 * a 60-second start timeout. Otherwise it posts a notification describing the close and shuts the
 * service down.
 */
package unnamed;

import android.os.Handler;
import android.os.SystemClock;

import th.renvalia.app.ShopTrackingService;

public final class ShopCloseCallback implements StateFunction {
    public final PendingResult state;
    public final CallbackHolder resultRef;
    public final ShopTrackingService service;
    public final long delayMillis;
    public final OpQueue onDone;

    public ShopCloseCallback(PendingResult state, CallbackHolder resultRef, ShopTrackingService service, long delayMillis, OpQueue onDone) {
        this.state = state;
        this.resultRef = resultRef;
        this.service = service;
        this.delayMillis = delayMillis;
        this.onDone = onDone;
    }

    @Override
    public final Object invoke(Object arg) {
        PendingResult state = this.state;
        CallbackHolder resultRef = this.resultRef;
        ShopTrackingService service = this.service;
        long delayMillis = this.delayMillis;
        OpQueue onDone = this.onDone;
        // The argument must be a non-null Boolean; a null would fail on unboxing. It tells whether
        // the close reached the server, as the messages below show.
        boolean delivered = (Boolean)arg;
        // Guards against handling a second result: once done is set, every later call returns at
        // once with no effects.
        if(state.done) {
            return Unit.INSTANCE;
        }
        // Set before any other work, so even if a later step throws, later calls still return
        // early.
        state.done = true;
        // Removed only when resultRef holds a listener; an empty holder skips the removal.
        StateFunction callback = (StateFunction)resultRef.value;
        if(callback != null) {
            onDone.removeListener(callback);
        }
        TrackingPrefs prefs = service.prefs;
        if(prefs == null) {
            // throwUninitialized is expected to throw; the throw null ends the path in case it
            // returns.
            ArgumentUtils.throwUninitialized("prefs");
            throw null;
        }
        String shopId = prefs.getShopId();
        TrackingPrefs activePrefs = service.prefs;
        if(activePrefs == null) {
            ArgumentUtils.throwUninitialized("prefs");
            throw null;
        }
        // Tracking resumes only when prefs still report the shop active and name the same shop as
        // the session. An inactive shop, a null shop id or a different session shop falls through
        // to reporting the close.
        if(activePrefs.isActive() && shopId != null) {
            SessionStore session = service.session;
            if(session == null) {
                ArgumentUtils.throwUninitialized("session");
                throw null;
            }
            if(ArgumentUtils.areEqual(session.shopId(), shopId)) {
                // These fields are reset from prefs before loadModeFromPrefs and beginTracking
                // run, so tracking starts from the current shop, device and backend values.
                service.stopped = false;
                service.shopId = shopId;
                TrackingPrefs devicePrefs = service.prefs;
                if(devicePrefs == null) {
                    ArgumentUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Stays null when no "dev" entry is stored.
                service.deviceId = devicePrefs.prefs.getString("dev", null);
                TrackingPrefs backendPrefs = service.prefs;
                if(backendPrefs == null) {
                    ArgumentUtils.throwUninitialized("prefs");
                    throw null;
                }
                // Any backend value other than exactly "firebase", including null, leaves
                // useFirebase false.
                service.useFirebase = ArgumentUtils.areEqual(backendPrefs.getBackend(), "firebase");
                service.checkingStatus = false;
                service.opened = false;
                TrackingPrefs closePrefs = service.prefs;
                if(closePrefs == null) {
                    ArgumentUtils.throwUninitialized("prefs");
                    throw null;
                }
                service.closeAt = closePrefs.getCloseAt();
                service.loadModeFromPrefs(true);
                service.beginTracking();
                // elapsedRealtime keeps counting through deep sleep and ignores wall-clock
                // changes, so this stamp is safe to compare against later elapsed times.
                service.openRequestedAt = SystemClock.elapsedRealtime();
                Handler handler = service.handler;
                DelayedRunnable timeoutTask = service.startTimeoutTask;
                // Removing first leaves one pending timeout, which fires 60 000 ms after this
                // point rather than after an earlier post.
                handler.removeCallbacks(timeoutTask);
                handler.postDelayed(timeoutTask, 60000L);
                return Unit.INSTANCE;
            }
        }
        TrackingPrefs messagePrefs = service.prefs;
        String message;
        // delayMillis holds the set close time (epoch ms), or 0 for a close by hand. A delivered
        // timed close gets a message naming that time; a delivered close by hand gets the fixed
        // closed text. An undelivered
        // close gets the text saying it will be sent later.
        if(delivered) {
            // A negative delayMillis also takes the fixed-text branch, the same as 0.
            if(delayMillis > 0L) {
                if(messagePrefs == null) {
                    ArgumentUtils.throwUninitialized("prefs");
                    throw null;
                }
                message = ArgumentUtils.closeMessage(messagePrefs, delayMillis);
            }
            else {
                if(messagePrefs == null) {
                    ArgumentUtils.throwUninitialized("prefs");
                    throw null;
                }
                message = messagePrefs.localize("\u0e1b\u0e34\u0e14\u0e23\u0e49\u0e32\u0e19\u0e41\u0e25\u0e49\u0e27 \u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e47\u0e19\u0e15\u0e33\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e04\u0e38\u0e13\u0e2d\u0e35\u0e01",
                        "Shop closed. Customers can no longer see your location.");
            }
        }
        else {
            if(messagePrefs == null) {
                ArgumentUtils.throwUninitialized("prefs");
                throw null;
            }
            message = messagePrefs.localize("\u0e2a\u0e31\u0e48\u0e07\u0e1b\u0e34\u0e14\u0e23\u0e49\u0e32\u0e19\u0e41\u0e25\u0e49\u0e27 \u0e41\u0e15\u0e48\u0e22\u0e31\u0e07\u0e2a\u0e48\u0e07\u0e44\u0e21\u0e48\u0e16\u0e36\u0e07\u0e23\u0e30\u0e1a\u0e1a (\u0e2a\u0e31\u0e0d\u0e0d\u0e32\u0e13\u0e2d\u0e48\u0e2d\u0e19) \u0e08\u0e30\u0e2a\u0e48\u0e07\u0e40\u0e2d\u0e07\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e21\u0e35\u0e40\u0e19\u0e47\u0e15",
                    "Shop close requested, but it hasn't reached the server yet (weak signal). The app will send it automatically once you're back online.");
        }
        // Posted in all three message cases, always before shutdown.
        service.showAttentionNotification(4202, message);
        service.shutdown();
        return Unit.INSTANCE;
    }
}
