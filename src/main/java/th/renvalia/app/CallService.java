/*
 * Runs a foreground service that shows a call notification built from the start intent's title and
 * text, and publishes whether it is running through the static running flag. Each start command
 * posts the notification under id 4231. The first successful start also posts timeoutRunnable on a
 * main-looper handler for three hours, and onDestroy removes it. Failing to go foreground, or the
 * task being removed, stops the service and clears running.
 */
package th.renvalia.app;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;

import unnamed.DispatchTask;
import unnamed.LaunchDataStore;

public final class CallService extends Service {
    /**
     * Volatile so threads other than the main thread see the latest value; it is set true only
     * after startForeground succeeds and false on the failure, task-removal and destroy paths.
     */
    public static volatile boolean running = false;

    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Keeps repeat start commands from posting the three-hour timeout again; it is never reset for
     * this service instance.
     */
    public boolean timeoutScheduled = false;

    public final DispatchTask timeoutRunnable = new DispatchTask(this, 10);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String title = intent != null ? intent.getStringExtra("title") : null;
        // A null intent or a missing title stops the service before it goes foreground, and
        // running is left as it was.
        if (title == null) {
            stopSelf();
            return START_NOT_STICKY;
        }
        final String body = intent.getStringExtra("text");
        Notification n = LaunchDataStore.buildCallNotification(this, title, body == null ? "" : body);
        try {
            // From Android Q on, the location foreground-service type is declared with the start;
            // older releases take no type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startForeground(4231, n,
                        android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_LOCATION);
            } else {
                startForeground(4231, n);
            }
        } catch (Exception e) {
            Log.w("CallSvc", "startForeground", e);
            running = false;
            stopSelf();
            return START_NOT_STICKY;
        }
        running = true;
        // The timeout task is posted once, three hours after the first start.
        if (!timeoutScheduled) {
            timeoutScheduled = true;
            handler.postDelayed(timeoutRunnable, 10800000L);
        }
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        running = false;
        stopSelf();
        super.onTaskRemoved(rootIntent);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(timeoutRunnable);
        running = false;
        super.onDestroy();
    }
}
