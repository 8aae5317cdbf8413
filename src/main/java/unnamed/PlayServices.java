package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the app's shop operations. */
public final class PlayServices {
    private PlayServices() {
    }

    /**
     * Has FlushWorker push Firestore's pending writes once a network is there, so a write made
     * just before the process goes away still reaches the server. A flush already queued stays.
     */
    public static void sync(android.content.Context context) {
        try {
            androidx.work.WorkManager.getInstance(context).enqueueUniqueWork("rk_flush", androidx.work.ExistingWorkPolicy.KEEP,
                    new androidx.work.OneTimeWorkRequest.Builder(th.renvalia.app.FlushWorker.class)
                            .setConstraints(new androidx.work.Constraints.Builder()
                                    .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build())
                            .build());
        } catch (Throwable ignored) {
            // WorkManager not available: the writes go out with the next Firestore use
        }
    }

    /**
     * Adds entry to the queue. An operation of the same type for the same shop that is still
     * queued is superseded by the new one: it goes to the drop list (whose image files the queue
     * deletes), and the new entry goes last. Returns (kept queue, dropped entries).
     */
    public static KeyValuePair coalesce(List queue, QueueEntry entry) {
        ArrayList<QueueEntry> keep = new ArrayList<>();
        ArrayList<QueueEntry> drop = new ArrayList<>();
        for (Object item : queue) {
            QueueEntry queued = (QueueEntry) item;
            if (queued.type.equals(entry.type) && ArgumentUtils.areEqual(queued.shopId, entry.shopId)) {
                drop.add(queued);
            } else {
                keep.add(queued);
            }
        }
        keep.add(entry);
        return new KeyValuePair(keep, drop);
    }
}
