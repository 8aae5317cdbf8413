/*
 * Runs one step of LiveTrackingClient's reconnect handling, chosen by the step number given at
 * construction. Step 1 and any step outside 0 to 5 refresh the access token and then post step 3
 * or step 2 on the main handler, and those steps schedule the next reconnect.
 */
package unnamed;

import android.os.SystemClock;

import java.util.ArrayList;

public final class ReconnectTask implements Runnable {
    public final int step;
    public final LiveTrackingClient owner;

    public ReconnectTask(LiveTrackingClient owner, int step) {
        this.step = step;
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        String cell;
        LiveTrackingClient liveTrackingClient = this.owner;
        switch (this.step) {
            case 0:
                // Token-refresh errors are swallowed, so a failed refresh never stops the
                // follow-up post.
                try {
                    liveTrackingClient.locationRepository.getAccessToken(true);
                } catch (Throwable ignored) {
                }
                return;
            case 1:
                try {
                    liveTrackingClient.locationRepository.getAccessToken(true);
                } catch (Throwable ignored) {
                }
                liveTrackingClient.mainHandler.post(new ReconnectTask(liveTrackingClient, 3));
                return;
            case 2:
                // The backoff delay is raised to at least 1000 ms here, unlike in step 5.
                liveTrackingClient.scheduleReconnect(Math.max(1000L, liveTrackingClient.backoff.nextDelay(SystemClock.elapsedRealtime())));
                return;
            case 3:
                liveTrackingClient.scheduleReconnect(Math.max(1000L, liveTrackingClient.backoff.nextDelay(SystemClock.elapsedRealtime())));
                return;
            case 4:
                // Connects only while running, with no socket and no connect in progress, so a
                // task arriving after a stop or a completed connect does nothing.
                if (liveTrackingClient.running && liveTrackingClient.socket == null && liveTrackingClient.connectingCell == null && (cell = liveTrackingClient.targetCell) != null) {
                    liveTrackingClient.connect(cell, false);
                    return;
                }
                return;
            case 5:
                // Clears the pending connect and drops the last entry of the backoff's attempts
                // list before computing the next delay, which is used without the 1000 ms floor.
                liveTrackingClient.connectingCell = null;
                ReconnectBackoff backoffPolicy = liveTrackingClient.backoff;
                ArrayList arrayList = backoffPolicy.attempts;
                if (!arrayList.isEmpty()) {
                    arrayList.remove(arrayList.size() - 1);
                }
                liveTrackingClient.scheduleReconnect(backoffPolicy.nextDelay(SystemClock.elapsedRealtime()));
                return;
            // Every step number other than 0 to 5 lands here.
            default:
                try {
                    liveTrackingClient.locationRepository.getAccessToken(true);
                } catch (Throwable ignored) {
                }
                liveTrackingClient.mainHandler.post(new ReconnectTask(liveTrackingClient, 2));
                return;
        }
    }
}
