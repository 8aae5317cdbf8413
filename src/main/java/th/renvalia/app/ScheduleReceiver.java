/*
 * Handles only broadcasts whose action is "th.renvalia.SCHEDULE" and passes the context to
 * ScheduleHelper.updateSchedule; any other action is ignored.
 */
package th.renvalia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ScheduleHelper;

public final class ScheduleReceiver extends BroadcastReceiver {
    @Override public final void onReceive(Context context, Intent intent) {
        if (!"th.renvalia.SCHEDULE".equals(intent.getAction())) return;
        ScheduleHelper.updateSchedule(context);
    }
}
