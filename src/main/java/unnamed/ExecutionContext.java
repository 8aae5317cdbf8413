/*
 * Relays events from the live client to the tracking service held in target. Send settings are
 * copied into three service fields. A refusal logs, picks a sign-out, a sign-in prompt or an
 * attention notice by its reason, and always ends in shutdown. A lost link only refreshes the
 * notification. Every method casts target to ShopTrackingService, so calling one on an object
 * whose target is anything else throws ClassCastException.
 */
package unnamed;

import android.util.Log;

import th.renvalia.app.ShopTrackingService;

/**
 * What the live client reports to its owner. Kind 20 is the tracking service (target): server
 * settings for sending points, refusals that end tracking, and a lost link.
 */
public final class ExecutionContext {
    public final Object target;
    public final int kind;

    public ExecutionContext(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * The server's send settings: at most one point per min ms, and one at least every gap ms, or
     * sooner after a move of more than err metres.
     */
    public final void applySettings(long gap, long min, double err) {
        // gap goes to lastAckAtField, min to retryIntervalField and err to pinAccuracy, unchanged;
        // no value is checked, so zero or negative settings are stored as sent.
        ShopTrackingService service = (ShopTrackingService) this.target;
        service.lastAckAtField = gap;
        service.retryIntervalField = min;
        service.pinAccuracy = err;
    }

    /**
     * The server refused this shop's live link for good (a refused connect, or a close code that
     * ends the session): tracking stops, and the user is told why where there is something to do.
     */
    public final void onConnectRejected(int code, String reason) {
        ShopTrackingService service = (ShopTrackingService) this.target;
        Log.w("ShopTracking", "live link refused " + code + " " + reason);
        // A service already stopped is left alone, so a late refusal neither notifies the user nor
        // shuts down a second time.
        if (service.stopped) {
            return;
        }
        TrackingPrefs prefs = service.prefs;
        // A null reason is read as the empty string and so takes the default branch.
        switch (reason == null ? "" : reason) {
            case "signed_in_elsewhere":
                SignOutNotifier.signOutDevice(service, "live", "elsewhere");
                break;
            case "revoked":
                service.notifySignInNeeded();
                break;
            case "pending_approval":
                service.showAttentionNotification(4206, prefs.localize(
                        "\u0e23\u0e49\u0e32\u0e19\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e23\u0e2d\u0e01\u0e32\u0e23\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e2d\u0e1a \u0e40\u0e1b\u0e34\u0e14\u0e23\u0e49\u0e32\u0e19\u0e44\u0e14\u0e49\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e2d\u0e19\u0e38\u0e21\u0e31\u0e15\u0e34",
                        "Your shop is waiting for review. You can open after approval"));
                break;
            case "banned":
            // banned and suspended share one message.
            case "suspended":
                service.showAttentionNotification(4206, prefs.localize(
                        "\u0e1a\u0e31\u0e0d\u0e0a\u0e35\u0e19\u0e35\u0e49\u0e16\u0e39\u0e01\u0e23\u0e30\u0e07\u0e31\u0e1a\u0e41\u0e25\u0e49\u0e27",
                        "This account has been suspended"));
                break;
            case "zone_closed":
                service.showAttentionNotification(4206, prefs.localize(
                        "\u0e22\u0e31\u0e07\u0e44\u0e21\u0e48\u0e40\u0e1b\u0e34\u0e14\u0e43\u0e2b\u0e49\u0e1a\u0e23\u0e34\u0e01\u0e32\u0e23\u0e43\u0e19\u0e1e\u0e37\u0e49\u0e19\u0e17\u0e35\u0e48\u0e19\u0e35\u0e49 \u0e01\u0e23\u0e38\u0e13\u0e32\u0e15\u0e34\u0e14\u0e15\u0e48\u0e2d\u0e40\u0e23\u0e32",
                        "Not available in this area yet. Please contact us"));
                break;
            // Unknown reasons fall through with no notice but are still shut down below.
            default:
                // not_open and anything else: the server no longer has this shop open.
                break;
        }
        // Reached by every reason once the stopped check passes, so any refusal ends tracking.
        service.shutdown();
    }

    /** The live link dropped and the client reconnects by itself; the status text says offline. */
    public final void onConnectionLost() {
        ((ShopTrackingService) this.target).updateNotificationIfChanged();
    }
}
