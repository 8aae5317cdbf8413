// Stand-in for AndroidX NotificationCompat.Builder as the app's code reaches it (library fragment
// with public fields): the fields are set one by one and build() hands them on to the served
// androidx.core NotificationCompat.Builder.
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;

/**
 * Collects notification settings in public fields, and build copies them onto a fresh androidx
 * NotificationCompat.Builder. Of the bits set through setFlag, build reads only ongoing,
 * only-alert-once, auto-cancel and high-priority, and high-priority counts only when a full-screen
 * intent is set. timeoutAfter is passed on only when it is above zero, and a style carries only
 * its big text.
 */
public class NotificationBuilder {
    public final Context context;
    public final String channelId;
    /** Holds the small icon, the time ("when") and the flags set through setFlag. */
    public final Notification notification = new Notification();
    public int color;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public BigTextStyle style;
    public int priority;
    public String category;
    public boolean silent;
    public PendingIntent contentIntent;
    public PendingIntent fullScreenIntent;
    public String groupKey;
    public boolean groupSummary;
    public int groupAlertBehavior;
    public int visibility;
    public boolean showWhen = true;
    public boolean usesChronometer;
    public Bundle extras;
    public long timeoutAfter;
    public int foregroundServiceBehavior;
    public final ArrayList<NotificationCompat.Action> actions = new ArrayList<>();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
        notification.when = System.currentTimeMillis();
    }

    /** Text cut to the 5120 characters a notification keeps. */
    public static CharSequence limitLength(CharSequence text) {
        if (text == null) return null;
        return text.length() > 5120 ? text.subSequence(0, 5120) : text;
    }

    public void setStyle(BigTextStyle style) {
        this.style = style;
    }

    public void setFlag(int mask, boolean value) {
        if (value) notification.flags |= mask;
        else notification.flags &= ~mask;
    }

    public void addAction(int icon, PendingIntent intent, CharSequence title) {
        actions.add(new NotificationCompat.Action(icon, title, intent));
    }

    public Notification build() {
        int flags = notification.flags;
        NotificationCompat.Builder b = new NotificationCompat.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setWhen(notification.when)
                .setShowWhen(showWhen)
                .setUsesChronometer(usesChronometer)
                .setColor(color)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setPriority(priority)
                .setCategory(category)
                .setSilent(silent)
                .setContentIntent(contentIntent)
                .setGroup(groupKey)
                .setGroupSummary(groupSummary)
                .setGroupAlertBehavior(groupAlertBehavior)
                .setVisibility(visibility)
                .setForegroundServiceBehavior(foregroundServiceBehavior)
                .setOngoing((flags & Notification.FLAG_ONGOING_EVENT) != 0)
                .setOnlyAlertOnce((flags & Notification.FLAG_ONLY_ALERT_ONCE) != 0)
                .setAutoCancel((flags & Notification.FLAG_AUTO_CANCEL) != 0);
        if (style != null) {
            b.setStyle(new NotificationCompat.BigTextStyle().bigText(style.bigText));
        }
        if (fullScreenIntent != null) {
            b.setFullScreenIntent(fullScreenIntent, (flags & Notification.FLAG_HIGH_PRIORITY) != 0);
        }
        if (timeoutAfter > 0L) {
            b.setTimeoutAfter(timeoutAfter);
        }
        if (extras != null) {
            b.addExtras(extras);
        }
        for (NotificationCompat.Action action : actions) {
            b.addAction(action);
        }
        return b.build();
    }
}
