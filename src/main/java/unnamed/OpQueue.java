/*
 * Keeps a list of shop operations in a JSON file and sends them one by one to the server. enqueue
 * stores a QueueEntry, with optional image and thumbnail files, merges it into the list and
 * schedules a WorkManager run. drain prunes stale entries and sends the current shop's entries in
 * file order. It turns each response into an outcome that removes the entry, clears everything,
 * pauses the queue or delays the entry with backoff. Outcomes are appended to a capped events file
 * and handed to listeners. Every read and write of the queue and events files happens inside the
 * lock.
 */
package unnamed;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import androidx.work.BackoffPolicy;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import th.renvalia.app.OpsWorker;

/** Persistent queue of shop operations that a background worker sends to the server. */
public final class OpQueue {
    public static volatile OpQueue instance;
    public final Context context;
    public final File queueFile;
    public final File mediaDir;
    public final File eventsFile;
    /**
     * Guards the queue file, the events file and the media files; Java monitors are reentrant, so
     * readQueue and writeQueue can be called while it is already held.
     */
    public final Object lock;
    /**
     * A single thread, so tasks handed over by enqueue run one at a time in submission order.
     */
    public final ExecutorService executor;
    public static final MultiRoleHelper queueFactory = new MultiRoleHelper(17);
    /**
     * Holds StateFunction listeners in insertion order; guarded by its own monitor rather than
     * lock, so registering never waits on file I/O.
     */
    public final LinkedHashSet listeners;
    /**
     * Set when a send gets a 401 or the session is reported gone; cleared by enqueue. While it is
     * set, drain sends nothing.
     */
    public volatile boolean paused;

    public OpQueue(Context context) {
        this.context = context;
        this.queueFile = new File(context.getFilesDir(), "");
        this.mediaDir = new File(context.getFilesDir(), "");
        this.eventsFile = new File(context.getFilesDir(), "rk_ops_events.json");
        this.lock = new Object();
        this.executor = Executors.newSingleThreadExecutor();
        this.listeners = new LinkedHashSet();
    }

    public final void addListener(final StateFunction listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    /**
     * Reads the list before emptying it so the removed entries' image files can be deleted, then
     * removes every file left in the media folder, including ones no entry points to. Entries of
     * all shops go, not only the current one.
     */
    public final void clear() {
        synchronized (this.lock) {
            final List queue = readQueue();
            writeQueue(Collections.emptyList());
            deleteFiles(queue);
            File[] listFiles = this.mediaDir.listFiles();
            if (listFiles != null) {
                for (final File file : listFiles) {
                    file.delete();
                }
            }
        }
    }

    /**
     * Returns true when the current shop has nothing left to send. Returns false when it stopped
     * early because an entry is waiting, a retry was scheduled or a 401 paused the queue.
     * Exceptions, checked or not, reach the caller unchanged.
     */
    public final boolean drain() {
        try {
            final SessionStore store = SessionStore.factory.getInstance(this.context);
            final String shopId = store.shopId();
            synchronized (this.lock) {
                final List<QueueEntry> readQueue = this.readQueue();
                // entries of another shop and "open" requests older than ten minutes are dropped
                final ArrayList<QueueEntry> otherShops = new ArrayList<>();
                for (final QueueEntry e : readQueue) {
                    if (!ArgumentUtils.areEqual(e.shopId, shopId)) {
                        otherShops.add(e);
                    }
                }
                final long currentTimeMillis = System.currentTimeMillis();
                final ArrayList<QueueEntry> expiredOpens = new ArrayList<>();
                for (final QueueEntry queueEntry : readQueue) {
                    // createdAt is copied unchanged when a retry rebuilds the entry, so an open
                    // still expires ten minutes after it was enqueued, however many retries it
                    // had.
                    if (queueEntry.type.equals("open") && currentTimeMillis - queueEntry.createdAt > 600000L) {
                        expiredOpens.add(queueEntry);
                    }
                }
                final List dropped = CollectionUtils.plus(otherShops, expiredOpens);
                if (!dropped.isEmpty()) {
                    final ArrayList<QueueEntry> kept = new ArrayList<>();
                    for (final QueueEntry queueEntry : readQueue) {
                        if (!dropped.contains(queueEntry)) {
                            kept.add(queueEntry);
                        }
                    }
                    this.writeQueue(kept);
                    this.deleteFiles(dropped);
                    for (final QueueEntry queueEntry2 : (List<QueueEntry>) dropped) {
                        // Only the current shop's drops, which are its expired opens, produce
                        // events; other shops' entries vanish silently.
                        if (ArgumentUtils.areEqual(queueEntry2.shopId, shopId)) {
                            this.recordEvent(new OpEvent(queueEntry2.id, queueEntry2.type, queueEntry2.shopId, "open_expired", 0, null, null));
                        }
                    }
                }
            }
            // Sending needs an unpaused queue, a shop id and a valid session; otherwise the method
            // skips to the final emptiness check.
            if (!this.paused && shopId != null && store.validSession()) {
                while (true) {
                    // The list is reread on every pass, so entries enqueued while a request was in
                    // flight are picked up in the same drain.
                    final QueueEntry entry = (QueueEntry) CollectionUtils.firstOrNull(this.findByOwner(shopId));
                    if (entry == null) {
                        return true;
                    }
                    // A head entry still in backoff blocks the rest of the shop's queue, keeping
                    // sends in order; a run is scheduled for when it becomes due.
                    if (entry.nextAttemptAt > System.currentTimeMillis()) {
                        this.scheduleWork(entry.nextAttemptAt - System.currentTimeMillis());
                        return false;
                    }
                    ShopResponse response;
                    try {
                        // the client throws NoSessionException without declaring it
                        if (false) {
                            throw (NoSessionException) null;
                        }
                        response = this.sendRequest(entry);
                    }
                    catch (NoSessionException ex) {
                        // A lost session is turned into a synthetic 401 with code revoked, so it
                        // follows the same path as a real 401.
                        response = new ShopResponse(401, new JSONObject().put("code", "revoked"), null, false);
                    }
                    final int status = response.status;
                    final String code = response.errorCode();
                    final boolean blocked = response.blocked;
                    final int attempts = entry.attempts;
                    KeyValuePair result;
                    // The order of checks matters: the specific 409 and 403 codes and the 401 case
                    // are matched before the blanket 4xx drop. Example: 403 with code zone_closed
                    // drops with that reason, 403 with blocked set retries, and any other 403
                    // drops as invalid.
                    if (200 <= status && status < 300) {
                        result = new KeyValuePair(Outcome.DONE, "");
                    }
                    else if (status == 409 && ArgumentUtils.areEqual(code, "not_open")) {
                        result = new KeyValuePair(Outcome.DROP, "not_open");
                    }
                    else if (status == 409 && ArgumentUtils.areEqual(code, "stale_rev")) {
                        result = new KeyValuePair(Outcome.DROP, "stale_rev");
                    }
                    else if (status == 403 && (ArgumentUtils.areEqual(code, "suspended") || ArgumentUtils.areEqual(code, "banned"))) {
                        result = new KeyValuePair(Outcome.DROP_ALL, "suspended");
                    }
                    else if (status == 403 && (ArgumentUtils.areEqual(code, "pending_approval") || ArgumentUtils.areEqual(code, "zone_closed"))) {
                        result = new KeyValuePair(Outcome.DROP, code);
                    }
                    else if (status == 401) {
                        result = new KeyValuePair(Outcome.KEEP_STOP, "revoked");
                    }
                    else if (status == 403 && blocked) {
                        result = new KeyValuePair(Outcome.RETRY, "blocked");
                    }
                    else if (status == 429 || status == 0 || status >= 500) {
                        // attempts counts earlier failures, so an entry that already has 19 gives
                        // up on this twentieth failure instead of retrying.
                        if (attempts + 1 >= 20) {
                            result = new KeyValuePair(Outcome.DROP, "gave_up");
                        }
                        else {
                            result = new KeyValuePair(Outcome.RETRY, (code != null) ? code : "retry");
                        }
                    }
                    else if (400 <= status && status < 500) {
                        result = new KeyValuePair(Outcome.DROP, "invalid");
                    }
                    else if (attempts + 1 >= 20) {
                        result = new KeyValuePair(Outcome.DROP, "gave_up");
                    }
                    else {
                        result = new KeyValuePair(Outcome.RETRY, "retry");
                    }
                    final Outcome outcome = (Outcome) result.first;
                    final String reason = (String) result.second;
                    // Cases go by the Outcome ordinal: 0 and 1 delete just this entry, 2 clears
                    // the whole queue, 3 pauses and 4 reschedules the entry.
                    switch (outcome.ordinal()) {
                        case 0:
                        case 1: {
                            synchronized (this.lock) {
                                // The list is read again inside the lock, not reused from before
                                // the request, so entries added in the meantime are kept when the
                                // file is rewritten.
                                final List<QueueEntry> queue = this.readQueue();
                                final ArrayList<QueueEntry> remaining = new ArrayList<>();
                                for (final QueueEntry queued : queue) {
                                    if (!queued.id.equals(entry.id)) {
                                        remaining.add(queued);
                                    }
                                }
                                this.writeQueue(remaining);
                                this.deleteFiles(ListUtils.listOf(entry));
                            }
                            break;
                        }
                        case 2: {
                            this.clear();
                            break;
                        }
                        case 3: {
                            // Entries stay in the file, and drain sends nothing more until enqueue
                            // clears the flag.
                            this.paused = true;
                            break;
                        }
                        case 4: {
                            synchronized (this.lock) {
                                final int priorAttempts = entry.attempts;
                                final Long retryAfter = response.retryAfter;
                                // server's retry-after wins, else exponential backoff
                                long min;
                                if (response.blocked) {
                                    min = 900000L;
                                }
                                else if (retryAfter != null && retryAfter > 0L) {
                                    min = Math.min(retryAfter * 1000L, 21600000L);
                                }
                                else {
                                    // Example: 0 prior attempts wait 5000 ms and 3 wait 40000 ms;
                                    // from 8 on the shift stops at 1280000 ms, which is capped to
                                    // 900000. A retry-after of 30 s waits 30000 ms, and the cap
                                    // above is 6 h.
                                    min = Math.min(5000L << Math.min(priorAttempts, 8), 900000L);
                                }
                                final List<QueueEntry> current = this.readQueue();
                                final ArrayList rescheduledQueue = new ArrayList(IterableUtils.sizeOrDefault(current, 10));
                                for (QueueEntry queued : current) {
                                    if (queued.id.equals(entry.id)) {
                                        // The rebuilt entry keeps id, payload and createdAt,
                                        // counts one more attempt and becomes due once the delay
                                        // has passed from now.
                                        queued = new QueueEntry(queued.id, queued.shopId, queued.sessionTag, queued.type, queued.payload, queued.createdAt, queued.attempts + 1, System.currentTimeMillis() + min);
                                    }
                                    rescheduledQueue.add(queued);
                                }
                                this.writeQueue(rescheduledQueue);
                            }
                            break;
                        }
                        default: {
                            throw new UnexpectedStateException();
                        }
                    }
                    // A retry is logged only on an entry's first failure, so repeated backoffs do
                    // not push older events out of the 50-event log; attempts here is still the
                    // count before this failure.
                    if (outcome != Outcome.RETRY || entry.attempts == 0) {
                        this.recordEvent(new OpEvent(entry.id, entry.type, entry.shopId, reason, response.status, response.errorCode(), response.body));
                    }
                    if (outcome == Outcome.KEEP_STOP) {
                        return false;
                    }
                    if (outcome == Outcome.RETRY) {
                        // The same delay is computed again so the next worker run lines up with
                        // the entry's new nextAttemptAt, give or take the time between the two
                        // clock reads.
                        final int priorAttempts = entry.attempts;
                        final Long retryAfter = response.retryAfter;
                        long milliseconds;
                        if (response.blocked) {
                            milliseconds = 900000L;
                        }
                        else if (retryAfter != null && retryAfter > 0L) {
                            milliseconds = Math.min(retryAfter * 1000L, 21600000L);
                        }
                        else {
                            milliseconds = Math.min(5000L << Math.min(priorAttempts, 8), 900000L);
                        }
                        this.scheduleWork(milliseconds);
                        return false;
                    }
                }
            }
            // Reached only when sending is off; reports whether the current shop has no entries
            // waiting.
            return this.findByOwner(shopId).isEmpty();
        }
        catch (Throwable t) {
            // Rethrows the original throwable as is, checked exceptions included, without wrapping
            // it.
            throw sneakyThrow(t);
        }
    }

    /**
     * Removes both the full image and the thumbnail of each entry; File.delete returns false for a
     * missing file, so entries without media pass through.
     */
    public final void deleteFiles(final List list) {
        for (final QueueEntry queueEntry : (List<QueueEntry>) list) {
            this.imageFile(queueEntry.id, false).delete();
            this.imageFile(queueEntry.id, true).delete();
        }
    }

    /**
     * Loads the stored events, appends this one, trims the list and writes it back under lock,
     * then calls the listeners outside the lock on the caller's thread.
     */
    public final void recordEvent(final OpEvent opEvent) throws JSONException {
        synchronized (this.lock) {
            Object result;
            try {
                result = new JSONArray(FileUtils.readText(this.eventsFile));
            }
            catch (Throwable t) {
                result = new FailureResult(t);
            }
            Object o = result;
            // A missing or unparsable events file starts a fresh array instead of failing the
            // caller.
            if (result instanceof FailureResult) {
                o = new JSONArray();
            }
            final JSONArray jsonArray = (JSONArray) o;
            jsonArray.put(opEvent.toJson());
            // only the latest 50 events are kept
            while (jsonArray.length() > 50) {
                // Index 0 is the oldest event, so with 51 entries one removal drops just that one.
                jsonArray.remove(0);
            }
            final File eventsFile = this.eventsFile;
            final String string = jsonArray.toString();
            FileUtils.writeText(eventsFile, string);
        }
        final List snapshot;
        synchronized (this.listeners) {
            // Copies the listeners so a listener may add or remove listeners while being called
            // without disturbing this loop.
            snapshot = CollectionUtils.toList(this.listeners);
        }
        for (final StateFunction listener : (List<StateFunction>) snapshot) {
            try {
                // A throwing listener is ignored so the others still get the event.
                listener.invoke(opEvent);
            }
            catch (Throwable t) {
            }
        }
    }

    /**
     * Returns the new entry's id, which also names its media files. Images are written only when
     * both the image and the thumbnail are given.
     */
    public final String enqueue(final String type, final String shopId, final JSONObject payload, final byte[] image, final byte[] thumbnail) {
        final SessionStore store = SessionStore.factory.getInstance(this.context);
        final String id = UUID.randomUUID().toString();
        final JSONObject session = store.session;
        String optString = null;
        if (session != null) {
            final String value = session.optString("");
            if (value != null && value.length() > 0) {
                optString = value;
            }
        }
        if (optString == null) {
            optString = "";
        }
        // New entries start with zero attempts and nextAttemptAt 0, so drain treats them as due at
        // once.
        final QueueEntry queueEntry = new QueueEntry(id, shopId, optString, type, payload, System.currentTimeMillis(), 0, 0L);
        synchronized (this.lock) {
            if (image != null && thumbnail != null) {
                this.mediaDir.mkdirs();
                FileUtils.writeBytes(this.imageFile(id, false), image);
                FileUtils.writeBytes(this.imageFile(id, true), thumbnail);
            }
            // coalesce returns the new list and the entries it replaced; the replaced entries lose
            // their media files.
            final KeyValuePair coalesced = PlayServices.coalesce(this.readQueue(), queueEntry);
            final List newQueue = (List) coalesced.first;
            final List superseded = (List) coalesced.second;
            this.writeQueue(newQueue);
            this.deleteFiles(superseded);
        }
        // A new operation lifts a 401 pause, and scheduleWork turns the 0 delay into 15 s.
        this.paused = false;
        this.scheduleWork(0L);
        this.executor.execute(new DelayedAction(this, 4));
        return id;
    }

    /**
     * Keeps the file order, which drain relies on to send the first-listed entry first.
     */
    public final ArrayList findByOwner(final String shopId) {
        final List<QueueEntry> queue = this.readQueue();
        final ArrayList<QueueEntry> list = new ArrayList<QueueEntry>();
        for (final QueueEntry o : queue) {
            if (ArgumentUtils.areEqual(o.shopId, shopId)) {
                list.add(o);
            }
        }
        return list;
    }

    public final File imageFile(final String id, final boolean thumbnail) {
        // Example: id abc maps to abc.jpg for the image and abc_t.jpg for the thumbnail.
        return new File(this.mediaDir, id.concat(thumbnail ? "_t.jpg" : ".jpg"));
    }

    /**
     * A missing file gives an empty list. If any entry fails to parse, the whole list is treated
     * as empty, so the next writeQueue replaces the unreadable file.
     */
    public final List readQueue() {
        synchronized (this.lock) {
            if (!this.queueFile.exists()) {
                return Collections.emptyList();
            }
            Object result;
            try {
                final JSONArray array = new JSONArray(FileUtils.readText(this.queueFile));
                final IndexRange range = RangeUtils.until(0, array.length());
                final ArrayList list = new ArrayList(IterableUtils.sizeOrDefault(range, 10));
                result = list;
                for (final int n : range) {
                    list.add(QueueEntryParser.parse(array.getJSONObject(n)));
                }
            }
            catch (Throwable t) {
                result = new FailureResult(t);
            }
            final Throwable error = NullChecks.exceptionOrNull(result);
            if (error == null) {
                return (List) result;
            }
            Log.w("OpQueue", "corrupt queue: " + error.getMessage());
            return Collections.emptyList();
        }
    }

    public final void removeListener(final StateFunction listener) {
        synchronized (this.listeners) {
            this.listeners.remove(listener);
        }
    }

    public final void scheduleWork(long delayMillis) {
        // Any failure, including the overflow check below, is swallowed, so a caller is never told
        // that no run was scheduled.
        try {
            final WorkManager workManager = WorkManager.getInstance(this.context);
            final OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(OpsWorker.class);
            // Example: 0 becomes 15000 ms, 2000 stays 2000, and a negative delay becomes 0.
            final long delay = Math.max(delayMillis, (delayMillis == 0L) ? 15000L : 0L);
            if (Long.MAX_VALUE - System.currentTimeMillis() <= delay) {
                throw new IllegalArgumentException("The given initial delay is too large and will cause an overflow!");
            }
            builder.setInitialDelay(delay, TimeUnit.MILLISECONDS);
            final LinkedHashSet set = new LinkedHashSet<>();
            final Set triggers = CollectionUtils.toSet(set);
            // runs only with a connected network
            builder.setConstraints(new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggers));
            // exponential backoff from 30 s; WorkManager keeps the delay within 10 s .. 5 h
            builder.setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30000L, TimeUnit.MILLISECONDS);
            // meant to replace the pending run; WorkManager takes the blank name as no name, so
            // each schedule adds a run of its own
            workManager.enqueueUniqueWork("", ExistingWorkPolicy.REPLACE, builder.build());
        }
        catch (Throwable t) {}
    }

    /**
     * Maps the entry type to a shop API call. Unknown types, and profile photos whose files are
     * gone, get a local 422 that drain classifies as an invalid drop.
     */
    public final ShopResponse sendRequest(final QueueEntry queueEntry) throws IOException, JSONException {
        final ApiClient client = ApiClient.Companion.getInstance(this.context);
        final String type = queueEntry.type;
        final String id = queueEntry.id;
        final JSONObject payload = queueEntry.payload;
        switch (type) {
            case "profile": {
                // Copies the payload via its text so the Base64 image data is added only to the
                // request, not to the queued entry.
                final JSONObject jsonObject = new JSONObject(payload.toString());
                final JSONObject optJSONObject = jsonObject.optJSONObject("photo");
                if (ArgumentUtils.areEqual(optJSONObject != null ? optJSONObject.optString("") : null, "set")) {
                    final File imageFile = this.imageFile(id, false);
                    final File imageFile2 = this.imageFile(id, true);
                    if (!imageFile.exists() || !imageFile2.exists()) {
                        return new ShopResponse(422, new JSONObject().put("code", "bad_field"), null, false);
                    }
                    jsonObject.put("photo", new JSONObject().put("", "set").put("jpg", Base64.encodeToString(FileUtils.readBytes(imageFile), Base64.NO_WRAP)).put("thumb", Base64.encodeToString(FileUtils.readBytes(imageFile2), Base64.NO_WRAP)));
                }
                return client.request("PUT", "/v1/shop/profile", jsonObject);
            }
            case "open":
                return client.request("POST", "/v1/shop/open", payload);
            case "spot":
                return client.request("POST", "/v1/shop/spot", payload);
            case "claim":
                return client.request("POST", "/v1/shop/claim", payload);
            case "close":
                return client.request("POST", "/v1/shop/close", payload);
            case "purge":
                return client.request("POST", "/v1/live/purge", payload);
            default:
                break;
        }
        return new ShopResponse(422, new JSONObject().put("code", "bad_request"), null, false);
    }

    /**
     * Serialises every entry with toJson, in list order, and writes the whole list at once; an
     * empty list writes an empty JSON array.
     */
    public final void writeQueue(final List list) {
        synchronized (this.lock) {
            final File file = new File(this.context.getFilesDir(), "");
            final ArrayList<JSONObject> list2 = new ArrayList<JSONObject>(IterableUtils.sizeOrDefault(list, 10));
            final Iterator iterator = list.iterator();
            while (iterator.hasNext()) {
                list2.add(((QueueEntry) iterator.next()).toJson());
            }
            final String string = new JSONArray(list2).toString();
            FileUtils.writeText(file, string);
            // write to a temporary file first, then move it over the queue file
            if (!file.renameTo(this.queueFile)) {
                // renameTo can fail when the target exists on some systems, so the old file is
                // removed and the move is tried once more; a second failure is not reported.
                this.queueFile.delete();
                file.renameTo(this.queueFile);
            }
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is unchecked and erased, so any Throwable passes through; the RuntimeException
        // return type only lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}
