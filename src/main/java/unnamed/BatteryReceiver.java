/*
 * Turns battery broadcasts into a single low-battery warning per opening. It shares
 * ShopTrackingService's flags, preferences and notification helper as its state.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import th.renvalia.app.ShopTrackingService;

/**
 * Battery changes while the shop is open (kind 1, the tracking service). A low battery that is
 * not charging is pointed out once per open shop (notice 4205, battery_warned in prefs); charging
 * clears the notice.
 */
public final class BatteryReceiver extends BroadcastReceiver {
    public final ShopTrackingService service;
    public final int kind;

    public BatteryReceiver(ShopTrackingService service, int kind) {
        this.service = service;
        this.kind = kind;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        ShopTrackingService service = this.service;
        int level = intent.getIntExtra("level", -1);
        // When scale is missing, it defaults to 100, so the level reads directly as a percent.
        int scale = intent.getIntExtra("scale", 100);
        boolean charging = intent.getIntExtra("plugged", 0) != 0;
        // A missing level or a non-positive scale ignores the broadcast instead of dividing by
        // zero.
        if (level < 0 || scale <= 0) {
            return;
        }
        // For example, level 12 of scale 80 gives 15, which is already low enough to warn.
        int percent = level * 100 / scale;
        if (charging) {
            // Plugging in removes the notice but leaves batteryWarned set, so the warning does not
            // return during this opening.
            service.getSystemService(NotificationManager.class).cancel(4205);
            return;
        }
        // The 15% threshold is inclusive.
        if (percent <= 15 && !service.batteryWarned && service.active && !service.stopped) {
            // The flag is set in memory and in prefs before the notice is shown, so a broadcast
            // arriving right after does not warn again.
            service.batteryWarned = true;
            service.prefs.prefs.edit().putInt("battery_warned", 1).apply();
            service.showAttentionNotification(4205, service.prefs.localize(
                    "\u0e41\u0e1a\u0e15\u0e40\u0e15\u0e2d\u0e23\u0e35\u0e48\u0e40\u0e2b\u0e25\u0e37\u0e2d " + percent
                            + "% \u0e0a\u0e32\u0e23\u0e4c\u0e08\u0e42\u0e17\u0e23\u0e28\u0e31\u0e1e\u0e17\u0e4c\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e43\u0e2b\u0e49\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e22\u0e31\u0e07\u0e40\u0e2b\u0e47\u0e19\u0e23\u0e49\u0e32\u0e19\u0e04\u0e38\u0e13",
                    "Battery at " + percent + "%. Charge your phone so customers can keep seeing your shop."));
        }
    }
}
