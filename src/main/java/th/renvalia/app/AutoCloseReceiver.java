package th.renvalia.app;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import unnamed.ArgumentUtils;
import unnamed.BigTextStyle;
import unnamed.DispatchTask;
import unnamed.NotificationBuilder;
import unnamed.OpQueue;
import unnamed.ShopSound;
import unnamed.TrackingPrefs;

/**
 * Alarm fired at the close time: hands off to a running tracking service, or closes the session itself.
 */
public final class AutoCloseReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context ctx, Intent intent) {
        if (!"th.renvalia.AUTO_CLOSE".equals(intent.getAction())) return;

        var p = new TrackingPrefs(ctx, 1);
        long closeAt = p.getCloseAt();
        if (!p.isActive()) return;
        // The alarm may fire up to 1s before the close time.
        if (closeAt <= 0 || System.currentTimeMillis() < closeAt - 1000) return;

        // Service running: hand it the stored close time and let it close itself.
        var svc = ShopTrackingService.instance;
        if (svc != null) {
            // Reload from prefs so the service checks the stored close time rather than its
            // in-memory copy.
            svc.closeAt = svc.prefs.getCloseAt();
            svc.checkCloseTime();
            return;
        }

        // No running service: close the session here and notify the user.
        var shopId = p.getShopId();
        // Without a shop id nothing is closed and the session stays active.
        if (shopId == null) return;

        ShopSound.play(ctx, "close");

        // Keep the broadcast pending for the delayed task.
        var pending = goAsync();
        // onReceive runs on the main thread, so this task runs 2.5 s later with the pending
        // result, after the state changes below.
        new Handler(Looper.getMainLooper()).postDelayed(new DispatchTask(this, pending), 2500);

        // Clear active and the close time first, so a repeated alarm returns early at the isActive
        // check.
        p.setActive(false);
        p.setCloseAt(0);
        p.setRoamMode();
        // The server close is queued only for non-firebase backends. Any failure is swallowed so
        // the notification still appears.
        if (!"firebase".equals(p.getBackend())) try {
            var queue = OpQueue.queueFactory.getSharedInstance(ctx);
            String dev = p.prefs.getString("dev", null);
            queue.enqueue("close", shopId, new JSONObject().put("ifMine", true).put("dev", dev == null ? "" : dev), null, null);
        } catch (Throwable ignored) {}

        // Uses the closeAt read before it was cleared above.
        String text = ArgumentUtils.closeMessage(p, closeAt);
        TrackingPrefs localePrefs = new TrackingPrefs(ctx, 1);
        ArgumentUtils.applyPrefs(ctx, localePrefs);
        Intent openApp = ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName());
        if (openApp != null) openApp.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        var b = new NotificationBuilder(ctx, "shop_attention");
        b.notification.icon = R.drawable.ic_stat_feed;
        b.color = 0xFFC35224;
        b.contentTitle = NotificationBuilder.limitLength(localePrefs.localize("รถเร่ใกล้ฉัน", "RenvaLia"));
        b.contentText = NotificationBuilder.limitLength(text);
        BigTextStyle style = new BigTextStyle(0);
        style.bigText = NotificationBuilder.limitLength(text);
        b.setStyle(style);
        b.setFlag(16, true); // auto-cancel
        // FLAG_IMMUTABLE is required for PendingIntents on recent Android. UPDATE_CURRENT
        // refreshes an existing one with request code 0.
        if (openApp != null) b.contentIntent = PendingIntent.getActivity(ctx, 0, openApp, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        try {
            var notifyManager = ctx.getSystemService(NotificationManager.class);
            // Fixed id 4202, so a later auto-close notification replaces this one.
            notifyManager.notify(4202, b.build());
        } catch (Throwable ignored) {}
    }
}
