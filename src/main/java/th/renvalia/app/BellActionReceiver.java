package th.renvalia.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.RearmTask;

/**
 * Receives the re-arm action for a bell.
 */
public final class BellActionReceiver extends BroadcastReceiver {

    @Override public void onReceive(Context context, Intent intent) {
        if (!"th.renvalia.BELL_REARM".equals(intent.getAction())) return;
        var bellId = intent.getStringExtra("bell");
        if (bellId == null) return;
        // Re-arm off the main thread.
        var pending = goAsync();
        // The pending result is handed to RearmTask, which must finish it. The work runs on its
        // own thread, off the main thread.
        new Thread(new RearmTask(context, bellId, pending, 2)).start();
    }
}
