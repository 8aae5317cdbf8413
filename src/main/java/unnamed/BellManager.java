/*
 * Keeps a user's shop alerts ("bells"), favourites, push topics and location watches as one JSON
 * string in the "renvalia_bells" preferences file. The code changes that string only through a
 * load, modify and save cycle under LOCK. A push message is parsed into a shop position and
 * applied to that state by a fire task. The result is shown as at most one notification per shop,
 * then followed by a topic resync through Firebase Messaging and a schedule update. The class also
 * holds unrelated adapter methods: proto-backed preference reading and writing, conversion of Java
 * values into expression nodes, keyset primitive wrapping, gzip streams and profile-install
 * logging.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.datastore.core.CorruptionException;
import androidx.preference.EditTextPreference;
import androidx.preference.Preference;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.firestore.VectorValue;
import com.google.firebase.messaging.FirebaseMessaging;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONObject;

import th.renvalia.app.BellActionReceiver;
import th.renvalia.app.BellSafetyWorker;
import th.renvalia.app.MainActivity;
import th.renvalia.app.R;

/**
 * Instances carry only kind. Every static method ignores it, and among the instance methods only
 * equals, test and toString read it.
 */
public final class BellManager implements PrimitiveRegistry, Compression, Closer, EngineProvider, KeyParserSource, ByteCopier, Preference.SummaryProvider,
    LogSink, WrapperProvider, DiagnosticsCallback, ThreadPoolFactory, Continuation,
    ContextKey,
    ValueAdapter, ValuePredicate {
    /**
     * refreshAlerts reads this once into a local, so its null check and its post use the same
     * value even if another thread changes the field in between.
     */
    public static volatile BellAction bellsListener;
    public static BellManager primaryInstance;
    public static BellManager secondaryInstance;

    /**
     * runWithState and syncTopics synchronize on this object, so one update's load and save are
     * not interleaved with another's. Plain loadState calls made outside it read without the lock.
     */
    public static final Object LOCK = new Object();
    /**
     * Shared instances, one per kind. Kinds 2, 3, 5, 6 and 26 all take the default branches of
     * equals, test and toString: they compare by identity, test returns the negated marked flag,
     * and they print in Object's format.
     */
    public static final BellManager INSTANCE_KIND_2 = new BellManager(2);
    public static final BellManager INSTANCE_KIND_3 = new BellManager(3);
    /**
     * Kind 3 is also kotlinx-coroutines' Job.Key, which the shrinker merged in here: the key a job is
     * kept under in a coroutine context.
     */
    public static final BellManager kindThree = INSTANCE_KIND_3;
    public static final BellManager INSTANCE_KIND_5 = new BellManager(5);
    public static final BellManager INSTANCE_KIND_6 = new BellManager(6);
    public static final BellManager INSTANCE_KIND_26 = new BellManager(26);
    /**
     * Selects the branch taken in equals, test and toString; it is final and set only by the
     * constructor.
     */
    public final int kind;

    public BellManager(int kind) {
        this.kind = kind;
    }

    /**
     * Loads the state, lets the function change it in place, then saves it, all while holding
     * LOCK, and returns whatever the function returned. If the function throws, the save is
     * skipped and the stored state stays as it was.
     */
    public static Object runWithState(Context context, StateFunction function) {
        Object result;
        synchronized (BellManager.LOCK) {
            BellState state = BellManager.loadState(context);
            result = function.invoke(state);
            BellManager.saveState(context, state);
        }
        return result;
    }

    /**
     * The three reserved names map to fixed field paths, and any other name goes through
     * FieldRefFactory.forName. The case values are the String hashCode of each literal. The equals
     * check inside each case sends a different string that shares the hash on to the general path.
     */
    public static FieldReference fieldPathOf(String it) {
        switch (it.hashCode()) {
            case -1178228688:
                if (it.equals("__create_time__")) {
                    return new FieldReference(Objects.requireNonNull(FieldNames.CREATE_TIME));
                }
                break;

            case -625729597:
                if (it.equals("__update_time__")) {
                    return new FieldReference(Objects.requireNonNull(FieldNames.UPDATE_TIME));
                }
                break;

            case -281103477:
                if (it.equals("__name__")) {
                    return new FieldReference(Objects.requireNonNull(FieldNames.NAME));
                }
                break;

            default:
                break;
        }

        return new FieldReference(Objects.requireNonNull(FieldRefFactory.forName(it).ref));
    }

    /**
     * Below 1000 the value is rounded to the nearest 10 metres with a floor of 10. So 734.0 gives
     * round(73.4)*10 = 730, and 3.0 gives 0, which is raised to 10. 996.0 gives 1000 and still
     * prints in metres, because the test is on the input. At 1000 or more it prints kilometres
     * with one decimal, so 1234.5 gives "1.2". The en flag only picks the unit suffix.
     */
    public static String formatDistance(double distanceMeters, boolean en) {
        if (distanceMeters < 1000.0) {
            long meters = Math.round(distanceMeters / 10.0) * 10L;
            if (meters < 10L) meters = 10L;
            if (en) {
                return meters + " m";
            }
            return meters + " \u0e21.";
        }

        // Locale.ROOT keeps the decimal separator a dot whatever the device locale; copyOf only
        // copies the one-element argument array passed to format.
        String value = String.format(Locale.ROOT, "%.1f",
            Arrays.copyOf(new Object[]{Double.valueOf(distanceMeters / 1000.0)}, 1));
        if (en) {
            return value.concat(" km");
        }
        return value.concat(" \u0e01\u0e21.");
    }

    /**
     * Handles push data whose "k" is "mv" or "open". Any other kind returns null and changes
     * nothing, as does a missing "s", "la" or "lo", or a coordinate that fails the double check or
     * the parse. "t" is optional and falls back to the current time when it is absent or not a
     * long. On success the method returns how many bells fired. Before returning it shows them and
     * schedules a follow-up check when the watch flag was set.
     */
    public static Integer handlePushMessage(Context context, Map data) {
        long now = System.currentTimeMillis();
        String kind = (String) data.get("k");
        if (ArgumentUtils.areEqual(kind, "mv") || ArgumentUtils.areEqual(kind, "open")) {
            String shopId = (String) data.get("s");
            if (shopId != null) {
                String category = (String) data.get("c");
                // A missing category is resolved as the empty string rather than passing null on.
                String resolved = CategoryUtils.resolveKeyword(category == null ? "" : category);
                String latText = (String) data.get("la");
                if (latText != null) {
                    Double latitude;
                    try {
                        // looksLikeDouble screens the text first; the catch still covers text it
                        // lets through that parseDouble then rejects.
                        if (TimeParser.looksLikeDouble(latText)) {
                            latitude = Double.parseDouble(latText);
                        } else {
                            latitude = null;
                        }
                    } catch (NumberFormatException unused) {
                        latitude = null;
                    }
                    if (latitude != null) {
                        double lat = latitude;
                        String lonText = (String) data.get("lo");
                        if (lonText != null) {
                            Double longitude;
                            try {
                                if (TimeParser.looksLikeDouble(lonText)) {
                                    longitude = Double.parseDouble(lonText);
                                } else {
                                    longitude = null;
                                }
                            } catch (NumberFormatException unused) {
                                longitude = null;
                            }
                            if (longitude != null) {
                                double lon = longitude;
                                String timeText = (String) data.get("t");
                                Long parsedTime;
                                long time;
                                if (timeText != null && (parsedTime = TimeParser.toLongOrNull(timeText)) != null) {
                                    time = parsedTime;
                                } else {
                                    time = now;
                                }
                                // This takes LOCK on its own through runWithState and syncTopics,
                                // and it runs before the fire task rather than inside it.
                                BellManager.checkNearbyLocation(context);
                                // The holder is passed into the fire task, and its done flag is
                                // read after runWithState returns to decide whether to schedule
                                // another check.
                                PendingResult watchRef = new PendingResult();
                                List fired = (List) BellManager.runWithState(context,
                                    new FireTask(kind, shopId, resolved, lat, lon, time, now, data, watchRef));
                                Log.i("Bells", "push " + kind + ": " + fired.size() + " fired, watch=" + watchRef.done);
                                // Notifications are posted after the state update has been saved,
                                // outside LOCK.
                                BellManager.showFiredAlerts(context, fired);
                                if (watchRef.done) {
                                    ArgumentUtils.scheduleNextCheck(context, 2);
                                }
                                return fired.size();
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a default-constructed state in three cases: nothing is stored, the string is empty,
     * or any parse step throws. A failure partway discards everything read so far instead of
     * returning a partial state. nearM and openKm default to 100 and 3 when their keys are
     * missing, and pass through the clamp helpers either way.
     */
    public static BellState loadState(Context context) {
        // The whole state lives as one string under the key "state" in a private preferences file,
        // mode 0.
        String string = context.getApplicationContext().getSharedPreferences("renvalia_bells", 0).getString("state", null);
        if (string != null && string.length() != 0) {
            Object result;
            try {
                JSONObject object = new JSONObject(string);
                int nearM = CategoryUtils.clampRadius(object.optInt("nearM", 100));
                int openKm = CategoryUtils.clampOpenKm(object.optInt("openKm", 3));
                JSONArray meArray = object.optJSONArray("me");
                GeoPoint me;
                // A position is stored as [latitude, longitude, time]; an array with fewer than
                // three elements counts as no position.
                if (meArray != null && meArray.length() >= 3) {
                    me = new GeoPoint(meArray.getDouble(0), meArray.getDouble(1), meArray.getLong(2));
                } else {
                    me = null;
                }
                JSONArray targetArray = object.optJSONArray("ta");
                GeoPoint target;
                if (targetArray != null && targetArray.length() >= 3) {
                    target = new GeoPoint(targetArray.getDouble(0), targetArray.getDouble(1), targetArray.getLong(2));
                } else {
                    target = null;
                }
                boolean fcm = object.optBoolean("fcm");
                boolean migrated = object.optBoolean("mig");
                // The bells, favs, topics and watches collections are filled after construction
                // with add and put, so BellState must provide them mutable.
                BellState state = new BellState(nearM, openKm, me, target, fcm, migrated, 579);
                result = state;
                List list = state.bells;
                JSONArray bellsArray = object.optJSONArray("bells");
                if (bellsArray == null) {
                    bellsArray = new JSONArray();
                }
                int length = bellsArray.length();
                for (int i = 0; i < length; i++) {
                    JSONObject bellObject = bellsArray.getJSONObject(i);
                    JSONObject intervalsObject = bellObject.optJSONObject("in");
                    HashMap intervals = new HashMap<>();
                    if (intervalsObject != null) {
                        Iterator<String> keys = intervalsObject.keys();
                        while (keys.hasNext()) {
                            String next = keys.next();
                            intervals.put(next, intervalsObject.getLong(next));
                        }
                    }
                    // getString throws when "k", "key" or "id" is missing, which sends the whole
                    // load to the default state.
                    String kind = bellObject.getString("k");
                    String key = bellObject.getString("key");
                    String id = bellObject.getString("id");
                    // Category bells are re-keyed when their keyword now resolves to a different
                    // one. The id is rebuilt as the char 'c' plus ":" plus the key, so a key
                    // resolving to "x" gets id "c:x". This can make two stored bells share an id,
                    // which the merge below handles.
                    if (ArgumentUtils.areEqual(kind, "cat")) {
                        if (!CategoryUtils.resolveKeyword(key).equals(key)) {
                            key = CategoryUtils.resolveKeyword(key);
                            id = "cat".charAt(0) + ":" + key;
                        }
                    }
                    boolean on = bellObject.optBoolean("on");
                    long armedAt = bellObject.optLong("a");
                    long firedAt = bellObject.optLong("f");
                    boolean wo = bellObject.optBoolean("wo");
                    String filter = bellObject.optString("ft");
                    // Only "roam" and "fixed" are kept. Any other value, including a missing key
                    // (for which optString returns ""), becomes "".
                    if (!filter.equals("roam") && !filter.equals("fixed")) {
                        filter = "";
                    }
                    BellEntry bellEntry = new BellEntry(id, kind, key, on, armedAt, firedAt, intervals, wo, filter);
                    // Finds the index of the first kept bell with the same id. A new id is
                    // appended. For a duplicate, the kept entry is replaced only when the new one
                    // is on and the kept one is off. So among duplicates an enabled entry wins
                    // over a disabled one, and otherwise the earliest wins.
                    Iterator it = list.iterator();
                    int index = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            index = -1;
                            break;
                        }
                        if (ArgumentUtils.areEqual(((BellEntry) it.next()).id, id)) {
                            break;
                        }
                        index++;
                    }
                    if (index < 0) {
                        list.add(bellEntry);
                    } else if (bellEntry.on && !((BellEntry) list.get(index)).on) {
                        list.set(index, bellEntry);
                    }
                }
                // Favourites are appended as read, with their category resolved; duplicate ids are
                // not merged here.
                JSONArray favsArray = object.optJSONArray("favs");
                if (favsArray == null) {
                    favsArray = new JSONArray();
                }
                int favsLength = favsArray.length();
                for (int i = 0; i < favsLength; i++) {
                    JSONObject favObject = favsArray.getJSONObject(i);
                    List favs = state.favs;
                    String id = favObject.getString("id");
                    String name = favObject.optString("n");
                    String category = CategoryUtils.resolveKeyword(favObject.optString("c"));
                    favs.add(new Favorite(id, name, category));
                }
                JSONArray topicsArray = object.optJSONArray("sub");
                if (topicsArray == null) {
                    topicsArray = new JSONArray();
                }
                int topicsLength = topicsArray.length();
                for (int i = 0; i < topicsLength; i++) {
                    // state.topics is a set, so repeated names in the stored array collapse to
                    // one.
                    state.topics.add(topicsArray.getString(i));
                }
                // Each watch is key -> [expiry, latitude, longitude], the same layout saveState
                // writes.
                JSONObject watchObject = object.optJSONObject("w");
                if (watchObject != null) {
                    Iterator<String> keys = watchObject.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONArray jsonArray = watchObject.getJSONArray(key);
                        Map watches = state.watches;
                        Long until = jsonArray.getLong(0);
                        Double latitude = jsonArray.getDouble(1);
                        Double longitude = jsonArray.getDouble(2);
                        watches.put(key, new WatchEntry(until, latitude, longitude));
                    }
                }
            } catch (Throwable th) {
                result = new FailureResult(th);
            }
            // result is either the built state or a FailureResult; exceptionOrNull selects the
            // default state for the latter.
            return (BellState) (NullChecks.exceptionOrNull(result) != null
                ? new BellState(0, 0, null, null, false, false, 1023) : result);
        }
        return new BellState(0, 0, null, null, false, false, 1023);
    }

    /**
     * Builds a "map" call from a flat array of alternating key and value nodes, the layout toValue
     * and toValueOrJson produce.
     */
    public static ExpressionCall mapExpression(ExprNode[] values) {
        return new ExpressionCall("map", Operators.MAP, values);
    }

    /**
     * Moves the old follow and category alert stores into the bell state. Nothing is cleared when
     * AlertMigration reports false.
     */
    public static void migrateOldAlerts(Context context, Collection oldAlerts) {
        Context applicationContext = context.getApplicationContext();
        SharedPreferences followAlerts = applicationContext.getSharedPreferences("renvalia_follow", 0);
        SharedPreferences categoryAlerts = applicationContext.getSharedPreferences("renvalia_cat_alerts", 0);
        if (!(Boolean) BellManager.runWithState(applicationContext, new AlertMigration(oldAlerts, followAlerts, categoryAlerts, 0))) {
            return;
        }
        // The old stores are cleared only after runWithState has saved the migrated state, so a
        // failure before this point leaves them intact.
        followAlerts.edit().clear().apply();
        categoryAlerts.edit().clear().apply();
        try {
            // The old category watch work is no longer needed.
            WorkManager.getInstance(applicationContext).cancelUniqueWork("cat_watch");
        } catch (Throwable ignored) {
        }

        NotificationManager systemService = applicationContext.getSystemService(NotificationManager.class);
        // Each channel deletion is wrapped separately, so one failure does not stop the others.
        for (String channelId : (List<String>) ListUtils.listOf(new String[]{"near_shop", "cat_near", "shop_open", "shop_wait"})) {
            try {
                systemService.deleteNotificationChannel(channelId);
            } catch (Throwable ignored) {
            }
        }
        Log.i("Bells", "migrated old alerts to bells");
        // refreshAlerts resyncs topics and the schedule from the migrated state before the safety
        // worker is queued.
        BellManager.refreshAlerts(applicationContext);
        WorkManager workScheduler = WorkManager.getInstance(applicationContext);
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(BellSafetyWorker.class);
        // The content-trigger set is empty and the other constraint flags are false, so a
        // connected network is the only condition the request waits for.
        LinkedHashSet contentTriggers = new LinkedHashSet<>();
        Set triggers = CollectionUtils.toSet(contentTriggers);
        // It runs once a network is connected; a new migration replaces a pending run.
        Constraints constraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, triggers);
        requestBuilder.setConstraints(constraints);
        workScheduler.enqueueUniqueWork("bell_info", ExistingWorkPolicy.REPLACE, requestBuilder.build());
    }

    /**
     * Does nothing on an empty list, not even a refresh. Otherwise it shows at most one
     * notification per shop id and then calls refreshAlerts once. Example: events for shops A, B,
     * A give two notifications, with A's picked from its two events.
     */
    public static void showFiredAlerts(Context context, List list) {
        if (list.isEmpty()) return;

        // Group by shop id, keeping the first event of each shop after sorting
        LinkedHashMap groupedMap = new LinkedHashMap<>();
        // The LinkedHashMap keeps shops in the order they first appear, which becomes the order
        // their notifications are posted.
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            Object event = iterator.next();
            String key = ((FireEvent) event).observation.id;

            Object accumulator = groupedMap.get(key);
            if (accumulator == null) {
                accumulator = new ArrayList<>();
                groupedMap.put(key, accumulator);
            }
            ((List) accumulator).add(event);
        }

        Iterable groups = groupedMap.values();
        ArrayList result = new ArrayList<>(IterableUtils.sizeOrDefault(groups, 10));
        for (List group : (Iterable<List>) groups) {
            // Sorting each group with EntryComparator(1) and taking the first element picks one
            // event per shop. Every group holds at least one event, so first always has an
            // element.
            result.add((FireEvent) CollectionUtils.first(CollectionUtils.sortedWith(group, new EntryComparator(1))));
        }

        for (Object item : result) {
            FireEvent event = (FireEvent) item;
            Object outcome;

            // A failure to show one notification is logged and the loop moves on, so one bad event
            // does not block the others or the final refresh.
            try {
                BellManager.showBellNotification(context, event);
                outcome = Unit.INSTANCE;
            } catch (Throwable th) {
                outcome = new FailureResult(th);
            }

            Throwable exception = NullChecks.exceptionOrNull(outcome);

            if (exception != null) {
                Log.w("Bells", "show", exception);
            }
        }

        BellManager.refreshAlerts(context);
    }

    /**
     * Parses the proto into a mutable store and returns a frozen copy. A value with no case set is
     * an error. Every throwable, including CorruptionException, is rethrown unchecked.
     */
    public static MutablePreferences readPreferences(FileInputStream fileInputStream) {
        try {
            PreferenceMapProto preferencesProto;
            try {
                if (false) {
                    throw (InvalidProtocolBufferException) null;
                }
                preferencesProto = PreferenceMapProto.parseFrom(fileInputStream);
            } catch (InvalidProtocolBufferException e) {
                // Protobuf parse errors are turned into CorruptionException, which callers handle
                // as corrupt storage.
                throw new CorruptionException("Unable to parse preferences proto.", e);
            }
            PreferencePair[] pairs = new PreferencePair[0];
            // Constructed with false so the set calls below can write to it.
            MutablePreferences mutablePreferences = new MutablePreferences(false);
            PreferencePair[] pairsCopy = Arrays.copyOf(pairs, 0);
            mutablePreferences.checkMutable();
            if (pairsCopy.length > 0) {
                PreferencePair pair = pairsCopy[0];
                throw null;
            }
            Map entries = preferencesProto.getPreferencesMap();
            for (Map.Entry entry : (Set<Map.Entry>) entries.entrySet()) {
                String str = (String) entry.getKey();
                PreferenceValue value = (PreferenceValue) entry.getValue();
                int valueCase = value.valueCase();
                // valueCase 0 means no case is set and maps to -1. Other case numbers go through
                // CASE_MAP into the branch numbers below: 1 to 8 each have a setter, and 9 means
                // not set.
                switch (valueCase == 0 ? -1 : ValueCases.CASE_MAP[valueCase - 1]) {
                    case -1:
                        throw new CorruptionException("Value case is null.", null);
                    case 1:
                        mutablePreferences.set(new PreferenceKey(str), value.getBoolean());
                        continue;
                    case 2:
                        mutablePreferences.set(new PreferenceKey(str), value.getFloat());
                        continue;
                    case 3:
                        mutablePreferences.set(new PreferenceKey(str), value.getDouble());
                        continue;
                    case 4:
                        mutablePreferences.set(new PreferenceKey(str), value.getInteger());
                        continue;
                    case 5:
                        mutablePreferences.set(new PreferenceKey(str), value.getLong());
                        continue;
                    case 6: {
                        PreferenceKey key = new PreferenceKey(str);
                        String text = value.getString();
                        mutablePreferences.set(key, text);
                        continue;
                    }
                    case 7: {
                        PreferenceKey key = new PreferenceKey(str);
                        ProtoStringList strings = value.getStringSet().getStringsList();
                        mutablePreferences.set(key, CollectionUtils.toSet(strings));
                        continue;
                    }
                    case 8: {
                        PreferenceKey key = new PreferenceKey(str);
                        ByteString bytesValue = value.getBytes();
                        int size = bytesValue.size();
                        byte[] bytes;
                        // An empty ByteString maps to the shared empty array instead of a new
                        // zero-length one. Otherwise the bytes are copied into a fresh array.
                        if (size == 0) {
                            bytes = Internal.EMPTY_BYTE_ARRAY;
                        } else {
                            bytes = new byte[size];
                            bytesValue.copyTo(bytes, 0);
                        }
                        mutablePreferences.set(key, bytes);
                        continue;
                    }
                    case 9:
                        throw new CorruptionException("Value not set.", null);
                    default:
                        throw new IllegalStateException("no branch for value case " + valueCase);
                }
            }
            // The snapshot is copied into a LinkedHashMap and wrapped with true. This gives a
            // store separate from the one used for parsing, with its insertion order kept.
            Map snapshot = mutablePreferences.snapshot();
            LinkedHashMap copy = new LinkedHashMap<>(snapshot);
            return new MutablePreferences(copy, true);
        } catch (Throwable th) {
            // The throw lets the compiler see this path end; rethrowUnchecked itself never
            // returns.
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Runs only when coarse location is granted and, from API 29, background location too; below
     * 29, background access counts as granted. checkPermission returns 0 for granted. The method
     * then asks for the last known fix with a 3-second wait. A failure, a timeout or a null fix
     * ends the call with no changes.
     */
    public static void checkNearbyLocation(Context context) {
        boolean hasBackground;
        boolean hasCoarse;
        if (Build.VERSION.SDK_INT >= 29 && NotificationCompatHelper.checkPermission(context, "android.permission.ACCESS_BACKGROUND_LOCATION") != 0) {
            hasBackground = false;
        } else {
            hasBackground = true;
        }
        if (NotificationCompatHelper.checkPermission(context, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            hasCoarse = false;
        } else {
            hasCoarse = true;
        }

        if (hasBackground && hasCoarse) {
            Object location;
            try {
                FusedLocationClient client = new FusedLocationClient(context, null, FusedLocationClient.LOCATION_API, ApiOptions.NO_OPTIONS, ApiSettings.DEFAULT);
                location = (Location) Tasks.await(client.getLastLocation(), 3L, TimeUnit.SECONDS);
            } catch (Throwable th) {
                location = new FailureResult(th);
            }
            // A FailureResult stands for any failure to get a fix. It and a null location both
            // skip the rest.
            Location current = (Location) (location instanceof FailureResult ? null : location);
            // DistanceGate runs under LOCK, and its Boolean result decides whether the topic
            // check below runs at all.
            if (current != null && (Boolean) BellManager.runWithState(context, new DistanceGate(current.getLatitude(), current.getLongitude()))) {
                // target is read from a fresh load after DistanceGate's save. syncTopics then
                // copies the stored me into target, so the next comparison is against the position
                // of this sync.
                GeoPoint target = BellManager.loadState(context).target;
                // Topics are re-synced only when there is no anchor yet or the device is farther
                // than 300.0, as measured by GeoMath.distanceMeters, from the position of the last sync.
                if (target == null || GeoMath.distanceMeters(target.latitude, target.longitude, current.getLatitude(), current.getLongitude()) > 300.0) {
                    BellManager.syncTopics(context);
                }
            }
        }
    }

    /**
     * Writes the whole state as one JSON string under "state", with "v" set to 1. It uses commit,
     * so the write has finished when the method returns. me and ta are omitted when null, and
     * loadState reads them back as null. Any failure is rethrown unchecked before commit, so
     * nothing is written.
     */
    public static void saveState(Context context, BellState state) {
        try {
            SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("renvalia_bells", 0)
                .edit();
            JSONObject object = new JSONObject();
            object.put("v", 1).put("nearM", state.nearM).put("openKm", state.openKm).put("fcm", state.fcm).put("mig", state.migrated);
            Iterable bells = state.bells;
            ArrayList bellJson = new ArrayList<>(IterableUtils.sizeOrDefault(bells, 10));
            // Each bell uses the short keys id, k, key, on, a, f, in, wo and ft, which are exactly
            // the keys loadState reads.
            for (BellEntry bell : (Iterable<BellEntry>) bells) {
                JSONObject bellObject = new JSONObject().put("id", bell.id).put("k", bell.kind).put("key", bell.key)
                    .put("on", bell.on).put("a", bell.armedAt).put("f", bell.firedAt);
                Map intervals = bell.intervals;
                // Interval values are re-read as long, so any Number type in the map serializes as
                // a JSON integer.
                Map intervalsCopy = new LinkedHashMap<>(MapUtils.mapCapacity(intervals.size()));
                for (Map.Entry entry : (Set<Map.Entry>) intervals.entrySet()) {
                    intervalsCopy.put(entry.getKey(), ((Number) entry.getValue()).longValue());
                }
                JSONObject complete = bellObject.put("in", new JSONObject(intervalsCopy)).put("wo", bell.wo).put("ft", bell.filter);
                bellJson.add(complete);
            }
            object.put("bells", new JSONArray(bellJson));
            Iterable favs = state.favs;
            ArrayList favJson = new ArrayList<>(IterableUtils.sizeOrDefault(favs, 10));
            // Favourites are written as id, n and c. loadState reads n and c with optString, so
            // missing values come back as "".
            for (Favorite fav : (Iterable<Favorite>) favs) {
                JSONObject favObject = new JSONObject().put("id", fav.id).put("n", fav.name).put("c", fav.category);
                favJson.add(favObject);
            }
            object.put("favs", new JSONArray(favJson));
            GeoPoint me = state.me;
            if (me != null) {
                object.put("me", new JSONArray(ListUtils.listOf(Double.valueOf(me.latitude), Double.valueOf(me.longitude), Long.valueOf(me.time))));
            }
            GeoPoint target = state.target;
            if (target != null) {
                object.put("ta", new JSONArray(ListUtils.listOf(Double.valueOf(target.latitude), Double.valueOf(target.longitude), Long.valueOf(target.time))));
            }
            // Topics are written in the set's iteration order.
            object.put("sub", new JSONArray(CollectionUtils.toList(state.topics)));
            JSONObject watchObject = new JSONObject();
            for (Map.Entry entry : (Set<Map.Entry>) (Set) state.watches.entrySet()) {
                String key = (String) entry.getKey();
                WatchEntry value = (WatchEntry) entry.getValue();
                // Watch arrays use the order [expiresAt, lat, lng], which loadState reads back by
                // index 0, 1 and 2.
                watchObject.put(key, new JSONArray(ListUtils.listOf(value.expiresAt, value.lat, value.lng)));
            }
            object.put("w", watchObject);
            editor.putString("state", object.toString()).commit();
        } catch (Throwable th) {
            throw rethrowUnchecked(th);
        }
    }

    /**
     * Builds and posts the alert for one fired bell. A missing shop name falls back to the
     * favourite's name, then to a CDN lookup of "/s/<id>.json" field "nm", then to "". A missing
     * category falls back to the favourite's, except for category bells, which always use their
     * own key. Title and body depend on kind "open", "near" or "cat", and any other kind gets the
     * plain nearby wording.
     */
    public static void showBellNotification(Context context, FireEvent event) {
        TrackingPrefs prefs = new TrackingPrefs(context, 1);
        // The channel is created before the builder refers to it by the "bells" id.
        BellManager.createChannel(context, prefs);
        boolean en = prefs.getLang().equals("en");
        // Linear search for the favourite whose id matches the shop; found becomes null when the
        // list is exhausted.
        Iterator it = BellManager.loadState(context).favs.iterator();
        Object found;
        do {
            if (!it.hasNext()) {
                found = null;
                break;
            }
            found = it.next();
        } while (!ArgumentUtils.areEqual(((Favorite) found).id, event.observation.id));
        Favorite fav = (Favorite) found;

        ShopInfo shop = event.observation;
        BellEntry bell = event.bell;
        String id = bell.id;
        String kind = bell.kind;

        String shopName = shop.name;
        if (shopName.length() == 0) {
            if (fav != null) {
                shopName = fav.name;
                if (shopName == null) {
                    shopName = "";
                }
            } else {
                shopName = "";
            }
        }
        if (shopName.length() == 0) {
            String shopId = shop.id;
            Object fetched;
            try {
                // The lookup runs inside this call. Any failure leaves the name empty instead of
                // aborting the notification.
                JSONObject object = ApiClient.Companion.getInstance(context).fetchFromCdn("/s/" + shopId + ".json");
                if (object != null) {
                    fetched = object.optString("nm");
                    if (fetched == null) {
                        fetched = "";
                    }
                } else {
                    fetched = "";
                }
            } catch (Throwable th) {
                fetched = new FailureResult(th);
            }
            shopName = (String) (fetched instanceof FailureResult ? "" : fetched);
        }

        String category;
        if (ArgumentUtils.areEqual(kind, "cat")) {
            category = CategoryUtils.resolveKeyword(bell.key);
        } else {
            category = shop.category;
            if (category.length() == 0) {
                if (fav != null) {
                    category = fav.category;
                    if (category == null) {
                        category = "";
                    }
                } else {
                    category = "";
                }
            }
        }

        // A category with no emoji entry gets a fixed default emoji.
        String emoji = (String) CategoryUtils.categoryEmojis.get(CategoryUtils.resolveKeyword(category));
        if (emoji == null) {
            emoji = "\ud83c\udf7d\ufe0f";
        }

        Number distanceValue = event.distanceMeters;
        String distance;
        if (distanceValue != null) {
            distance = BellManager.formatDistance(distanceValue.doubleValue(), en);
        } else {
            distance = null;
        }

        // Only an explicit TRUE counts as open; null or FALSE selects the "nearby" wording.
        boolean opennow = ArgumentUtils.areEqual(shop.isOpen, Boolean.TRUE);
        // 98262, 3377192 and 3417674 are the String hashCode values of "cat", "near" and "open".
        // Each branch also checks equals. A kind that matches none falls out of the labelled block
        // to the default text after it.
        int hashCode = kind.hashCode();
        KeyValuePair texts;
        build: {
            if (hashCode != 98262) {
                if (hashCode != 3377192) {
                    if (hashCode == 3417674 && kind.equals("open")) {
                        String heading = prefs.localize(emoji + " "
                                + (shopName.length() == 0 ? "\u0e23\u0e49\u0e32\u0e19\u0e42\u0e1b\u0e23\u0e14" : shopName)
                                + " \u0e40\u0e1b\u0e34\u0e14\u0e23\u0e49\u0e32\u0e19\u0e41\u0e25\u0e49\u0e27",
                            emoji + " " + (shopName.length() == 0 ? "Your favourite shop" : shopName) + " is open");
                        // localize is given a variant and English text. The English detail starts
                        // with a capital here, while the category branch uses lowercase because
                        // its text follows a separator.
                        String detail = distance != null
                            ? prefs.localize("\u0e2b\u0e48\u0e32\u0e07\u0e1b\u0e23\u0e30\u0e21\u0e32\u0e13 ".concat(distance),
                            "About " + distance + " away") : "";
                        texts = new KeyValuePair(heading, detail);
                        break build;
                    }
                } else if (kind.equals("near")) {
                    String heading = opennow
                        ? prefs.localize(emoji + " "
                            + (shopName.length() == 0 ? "\u0e23\u0e49\u0e32\u0e19\u0e42\u0e1b\u0e23\u0e14" : shopName)
                            + " \u0e40\u0e1b\u0e34\u0e14\u0e02\u0e32\u0e22\u0e43\u0e01\u0e25\u0e49\u0e04\u0e38\u0e13",
                        emoji + " " + (shopName.length() == 0 ? "Your favourite shop" : shopName) + " opened near you")
                        : prefs.localize(emoji + " "
                            + (shopName.length() == 0 ? "\u0e23\u0e49\u0e32\u0e19\u0e42\u0e1b\u0e23\u0e14" : shopName)
                            + " \u0e21\u0e32\u0e43\u0e01\u0e25\u0e49\u0e41\u0e25\u0e49\u0e27",
                        emoji + " " + (shopName.length() == 0 ? "Your favourite shop" : shopName) + " is nearby");
                    String detail = distance != null
                        ? prefs.localize("\u0e2b\u0e48\u0e32\u0e07\u0e1b\u0e23\u0e30\u0e21\u0e32\u0e13 ".concat(distance),
                        "About " + distance + " away") : "";
                    texts = new KeyValuePair(heading, detail);
                    break build;
                }
            } else if (kind.equals("cat")) {
                String catKey = CategoryUtils.resolveKeyword(category);
                String catLabel;
                // Both "other" and a category with no name in the chosen language table leave the
                // label empty, which selects the generic vendor wording.
                if (catKey.equals("other") || (catLabel = (String) (en ? CategoryUtils.categoryNamesEnglish : CategoryUtils.categoryNamesThai).get(catKey)) == null) {
                    catLabel = "";
                }

                String what;
                if (en) {
                    String vendor;
                    if (catLabel.length() == 0) {
                        vendor = "street vendor";
                    } else {
                        vendor = catLabel.concat(" vendor");
                    }
                    if (vendor.length() == 0) {
                        throw new NoSuchElementException("Char sequence is empty.");
                    }
                    String article;
                    // The article follows vendor's first letter. An empty label gives "street
                    // vendor", so the text reads "A street vendor is nearby" or "A street vendor
                    // opened near you". A label starting with a vowel gets "An".
                    if (CharSequenceUtils.contains("aeiou", Character.toLowerCase(vendor.charAt(0)))) {
                        article = "An";
                    } else {
                        article = "A";
                    }
                    what = opennow ? article + " " + vendor + " opened near you" : article + " " + vendor + " is nearby";
                } else {
                    // A space is put between the label and the following text only when the label
                    // contains '/'.
                    String space = CharSequenceUtils.contains(catLabel, '/') ? " " : "";
                    if (opennow) {
                        if (catLabel.length() == 0) {
                            what = "\u0e23\u0e16\u0e40\u0e23\u0e48\u0e40\u0e1b\u0e34\u0e14\u0e02\u0e32\u0e22\u0e43\u0e01\u0e25\u0e49\u0e04\u0e38\u0e13";
                        } else {
                            what = TextJoin.concat("\u0e23\u0e49\u0e32\u0e19", catLabel, space,
                                "\u0e40\u0e1b\u0e34\u0e14\u0e02\u0e32\u0e22\u0e43\u0e01\u0e25\u0e49\u0e04\u0e38\u0e13");
                        }
                    } else if (catLabel.length() == 0) {
                        what = "\u0e23\u0e16\u0e40\u0e23\u0e48\u0e21\u0e32\u0e43\u0e01\u0e25\u0e49\u0e41\u0e25\u0e49\u0e27";
                    } else {
                        what = TextJoin.concat("\u0e23\u0e16", catLabel, space,
                            "\u0e21\u0e32\u0e43\u0e01\u0e25\u0e49\u0e41\u0e25\u0e49\u0e27");
                    }
                }

                String heading = TextJoin.concat(emoji, " ", what);
                // The detail joins whichever of shop name and distance text are present with " ·
                // ". With neither it is empty, and the builder below then substitutes the tap
                // hint.
                String detail = CollectionUtils.joinToString(ArrayUtils.filterNotNull(new String[]{
                    shopName.length() == 0 ? null : shopName,
                    distance != null
                        ? prefs.localize("\u0e2b\u0e48\u0e32\u0e07\u0e1b\u0e23\u0e30\u0e21\u0e32\u0e13 ".concat(distance),
                        "about " + distance + " away") : null
                }), " \u00b7 ", null, null, null, 62);
                texts = new KeyValuePair(heading, detail);
                break build;
            }
            String heading = prefs.localize(emoji + " "
                    + (shopName.length() == 0 ? "\u0e23\u0e49\u0e32\u0e19\u0e42\u0e1b\u0e23\u0e14" : shopName)
                    + " \u0e21\u0e32\u0e43\u0e01\u0e25\u0e49\u0e41\u0e25\u0e49\u0e27",
                emoji + " " + (shopName.length() == 0 ? "Your favourite shop" : shopName) + " is nearby");
            String detail = distance != null
                ? prefs.localize("\u0e2b\u0e48\u0e32\u0e07\u0e1b\u0e23\u0e30\u0e21\u0e32\u0e13 ".concat(distance),
                "About " + distance + " away") : "";
            texts = new KeyValuePair(heading, detail);
        }

        String title = (String) texts.first;
        String body = (String) texts.second;
        // Notification id derived from the bell id, kept in the 0x5xxxxxxx range
        int notificationId = id.hashCode() & 0xfffffff | 0x50000000;
        Intent openIntent = new Intent(context, MainActivity.class)
            .addFlags(805306368)
            .putExtra("rk_kind", "shop")
            .putExtra("rk_shop", shop.id);
        Intent rearmIntent = new Intent(context, BellActionReceiver.class)
            .setAction("th.renvalia.BELL_REARM")
            .putExtra("bell", id);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "bells");
        builder.setSmallIcon(R.drawable.ic_stat_feed);
        builder.setColor(-3976668);
        builder.setContentTitle(title);
        // An empty body is replaced by a tap hint, so the notification always has content text.
        builder.setContentText(body.length() == 0
            ? prefs.localize("\u0e41\u0e15\u0e30\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e39\u0e1a\u0e19\u0e41\u0e1c\u0e19\u0e17\u0e35\u0e48",
            "Tap to see it on the map") : body);
        builder.setPriority(NotificationCompat.PRIORITY_HIGH);
        builder.setCategory("reminder");
        builder.setAutoCancel(true);
        // The notification removes itself after 10,800,000 ms, which is three hours.
        builder.setTimeoutAfter(10800000L);
        // The content intent and the rearm broadcast share request code notificationId. They target different
        // components, so they remain distinct PendingIntents while still being unique per bell.
        builder.setContentIntent(PendingIntent.getActivity(context, notificationId, openIntent, 201326592));
        String actionTitle = prefs.localize("\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07",
            "Remind me again");
        // The action sends the BELL_REARM broadcast with the bell id to BellActionReceiver.
        builder.addAction(0, actionTitle, PendingIntent.getBroadcast(context, notificationId, rearmIntent, 201326592));

        Notification notification = builder.build();

        NotificationManager systemService = context.getSystemService(NotificationManager.class);
        // Cancelling first removes any alert already shown for this bell, so this one is posted as
        // new instead of as an update of it.
        systemService.cancel(notificationId);
        systemService.notify(notificationId, notification);
    }

    /**
     * Uses the bell's notification id, so the confirmation replaces the alert the user acted on.
     * It is silent, alerts at most once and removes itself after 5000 ms. A failure to post is
     * ignored.
     */
    public static void showRearmConfirmation(Context context, String bellId) {
        TrackingPrefs prefs = new TrackingPrefs(context, 1);
        BellManager.createChannel(context, prefs);
        int notificationId = bellId.hashCode() & 0xfffffff | 0x50000000;
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "bells");
        notificationBuilder.setSmallIcon(R.drawable.ic_stat_feed);
        notificationBuilder.setColor(-3976668);
        notificationBuilder.setContentTitle(prefs.localize(
            "\ud83d\udd14 \u0e15\u0e31\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07\u0e41\u0e25\u0e49\u0e27",
            "\ud83d\udd14 Reminder set again"));
        notificationBuilder.setContentText(prefs.localize(
            "\u0e08\u0e30\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07\u0e40\u0e14\u0e35\u0e22\u0e27\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e16\u0e36\u0e07\u0e40\u0e27\u0e25\u0e32",
            "You'll get one more alert when it happens"));
        notificationBuilder.setSilent(true);
        notificationBuilder.setOnlyAlertOnce(true);
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setTimeoutAfter(5000L);
        Notification notification = notificationBuilder.build();
        try {
            context.getSystemService(NotificationManager.class).notify(notificationId, notification);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Builds a status map from a fresh load taken without LOCK. It holds one map per bell and per
     * favourite, the two radius settings, the fcm flag, the topic count, whether a position is
     * stored, and how many watches have not yet expired.
     */
    public static Map buildStatusMap(Context context) {
        BellState state = BellManager.loadState(context);

        Iterable bells = state.bells;
        ArrayList bellList = new ArrayList<>(IterableUtils.sizeOrDefault(bells, 10));
        Iterator itBell = bells.iterator();
        while (itBell.hasNext()) {
            KeyValuePair[] fields = new KeyValuePair[7];
            BellEntry bell = (BellEntry) itBell.next();
            fields[0] = new KeyValuePair("id", bell.id);
            fields[1] = new KeyValuePair("kind", bell.kind);
            fields[2] = new KeyValuePair("key", bell.key);
            Boolean on = bell.on;
            fields[3] = new KeyValuePair("on", on);
            Long armedAt = bell.armedAt;
            fields[4] = new KeyValuePair("armedAt", armedAt);
            Long firedAt = bell.firedAt;
            fields[5] = new KeyValuePair("firedAt", firedAt);
            fields[6] = new KeyValuePair("flt", bell.filter);
            // Field order per bell is id, kind, key, on, armedAt, firedAt, flt. The filter is
            // exposed as "flt", though it is stored as "ft".
            bellList.add(MapUtils.mapOf(fields));
        }
        KeyValuePair bellsPair = new KeyValuePair("bells", bellList);

        Iterable favs = state.favs;
        ArrayList favList = new ArrayList<>(IterableUtils.sizeOrDefault(favs, 10));
        Iterator itFav = favs.iterator();
        while (itFav.hasNext()) {
            KeyValuePair[] fields = new KeyValuePair[3];
            Favorite fav = (Favorite) itFav.next();
            fields[0] = new KeyValuePair("id", fav.id);
            fields[1] = new KeyValuePair("name", fav.name);
            fields[2] = new KeyValuePair("cat", fav.category);
            favList.add(MapUtils.mapOf(fields));
        }
        KeyValuePair favsPair = new KeyValuePair("favs", favList);

        Integer nearM = state.nearM;
        KeyValuePair nearPair = new KeyValuePair("nearM", nearM);
        Integer openKm = state.openKm;
        KeyValuePair openPair = new KeyValuePair("openKm", openKm);
        Boolean fcm = state.fcm;
        KeyValuePair fcmPair = new KeyValuePair("fcm", fcm);
        Integer topicCount = state.topics.size();
        KeyValuePair topicsPair = new KeyValuePair("topics", topicCount);
        int watching = 0;
        Boolean hasMe = state.me != null;
        KeyValuePair hasMePair = new KeyValuePair("hasMe", hasMe);

        Map watches = state.watches;
        if (!watches.isEmpty()) {
            for (Map.Entry entry : (Set<Map.Entry>) watches.entrySet()) {
                // A watch counts only while its expiry is strictly later than now, so one expiring
                // this millisecond is not counted. The clock is read again for each entry.
                if (((WatchEntry) entry.getValue()).expiresAt > System.currentTimeMillis()) {
                    watching++;
                }
            }
        }
        KeyValuePair[] pairArr = new KeyValuePair[8];
        Integer watchingCount = watching;
        KeyValuePair watchingPair = new KeyValuePair("watching", watchingCount);
        pairArr[0] = bellsPair;
        pairArr[1] = favsPair;
        pairArr[2] = nearPair;
        pairArr[3] = openPair;
        pairArr[4] = fcmPair;
        pairArr[5] = topicsPair;
        pairArr[6] = hasMePair;
        pairArr[7] = watchingPair;
        return MapUtils.mapOf(pairArr);
    }

    public static ExpressionCall subtractExpression(ExprNode a, ExprNode b) {
        return new ExpressionCall("subtract", Operators.SUBTRACT, a, b);
    }

    /**
     * Reconciles push-topic subscriptions in three steps. First, under LOCK, it sets target to me,
     * which checkNearbyLocation later compares against. In the same step it computes the wanted
     * set from the state's cache keys plus whichever of the voice, problem and job topics are set.
     * On a local host it records wanted as subscribed without contacting Firebase. If Firebase
     * Messaging cannot be obtained it clears fcm; otherwise it subscribes and unsubscribes to
     * match.
     */
    public static void syncTopics(Context context) {
        Context appContext = context.getApplicationContext();

        // These three lookups happen before LOCK is taken.
        String voiceTopic = VoicePushHandler.getTopic(appContext);
        String problemTopic = PushProblemNotifier.getTopic(appContext);
        SharedPreferences topicCache = appContext.getApplicationContext()
            .getSharedPreferences("rk_job_push", 0);
        String jobTopic = topicCache.getString("topic", null);

        KeyValuePair pair;
        synchronized (LOCK) {
            BellState state = loadState(appContext);
            state.target = state.me;
            LinkedHashSet wantedTopics = SetUtils.union(
                CategoryUtils.collectCacheKeys(state),
                ArrayUtils.filterNotNull(new String[]{voiceTopic, problemTopic, jobTopic})
            );
            Set currentTopics = CollectionUtils.toSet(state.topics);
            pair = new KeyValuePair(wantedTopics, currentTopics);
            // Saving here makes the target update stick even when a later step returns early.
            saveState(appContext, state);
        }

        Set wanted = (Set) pair.first;
        Set subscribed = (Set) pair.second;
        // On a local host the stored topics are replaced by the wanted set directly and fcm is set
        // true; nothing is sent to Firebase.
        if (Endpoints.isLocalHost(appContext)) {
            synchronized (LOCK) {
                BellState state = loadState(appContext);
                Set mutableSet = state.topics;
                mutableSet.clear();
                mutableSet.addAll(wanted);
                state.fcm = true;
                saveState(appContext, state);
            }
            return;
        }

        Object instance;
        try {
            // getInstance is called while holding the FirebaseMessaging class monitor. Any throw
            // leads to the fcm=false branch.
            synchronized (FirebaseMessaging.class) {
                instance = FirebaseMessaging.getInstance();
            }
        } catch (Throwable th) {
            instance = new FailureResult(th);
        }

        FirebaseMessaging msg = (FirebaseMessaging) (!(instance instanceof FailureResult) ? instance : null);
        if (msg == null) {
            synchronized (LOCK) {
                BellState state = loadState(appContext);
                state.fcm = false;
                saveState(appContext, state);
            }
            return;
        }

        // Auto-init is switched on only when at least one topic is wanted; an empty set leaves the
        // setting as it is.
        if (!wanted.isEmpty()) msg.setAutoInitEnabled(true);

        // Example: wanted {a, b} with stored {b, c} subscribes to a and unsubscribes from c. This
        // method itself does not change the stored topic set here; each completion listener
        // receives the context and the topic.
        for (String topic : (Set<String>) SetUtils.difference(wanted, subscribed)) {
            msg.subscribeToTopic(topic)
                .addOnCompleteListener(new MultiCallback(2, appContext, topic));
        }
        for (String topic : (Set<String>) SetUtils.difference(subscribed, wanted)) {
            msg.unsubscribeFromTopic(topic)
                .addOnCompleteListener(new FirebaseCompletionListener(appContext, msg, topic, 0));
        }
    }

    /**
     * Inserts or merges a favourite by id in state.favs without saving anything. A new id is
     * appended with its category resolved.
     */
    public static void upsertFavorite(BellState state, Favorite fav) {
        List list = state.favs;
        Iterator iterator = list.iterator();
        int idx = 0;
        while (true) {
            if (!iterator.hasNext()) {
                idx = -1;
                break;
            }
            if (ArgumentUtils.areEqual(((Favorite) iterator.next()).id, fav.id)) {
                break;
            }
            idx++;
        }
        if (idx < 0) {
            String category = CategoryUtils.resolveKeyword(fav.category);
            String favId = fav.id;
            String name = fav.name;
            list.add(new Favorite(favId, name, category));
            return;
        }
        Favorite existing = (Favorite) list.get(idx);
        String favId = fav.id;
        String newName = fav.name;
        // An empty incoming name keeps the stored one, so a stored "Noodle Bar" survives an update
        // with "" but is replaced by "Noodle House". A category that resolves to empty likewise
        // keeps the stored category.
        String name = newName.length() == 0 ? existing.name : newName;
        String resolved = CategoryUtils.resolveKeyword(fav.category);
        String category = resolved.length() == 0 ? existing.category : resolved;
        list.set(idx, new Favorite(favId, name, category));
    }

    /**
     * Converts the snapshot into a map proto with one value per entry, supporting Boolean, Float,
     * Double, Integer, Long, String, Set of strings and byte[]. For any other type it calls
     * Checks.illegalState and returns without writing to sink. The write buffer is capped at 4096
     * bytes: a 300-byte message uses a 300-byte buffer, and a 10,000-byte message uses 4096.
     */
    public static void writePreferences(Object preferences, OutputStream sink) throws IOException {
        Map snapshot = ((MutablePreferences) preferences).snapshot();
        ValueBuilder prefBuilder = PreferenceMapProto.newBuilder();

        for (Map.Entry entry : (Set<Map.Entry>) snapshot.entrySet()) {
            PreferenceKey key = (PreferenceKey) entry.getKey();
            Object val = entry.getValue();
            String keyName = key.name;
            PreferenceValue value;

            if (val instanceof Boolean) {
                ValueBuilder prefValueBuilder = PreferenceValue.newBuilder();
                boolean b = (Boolean) val;
                prefValueBuilder.ensureMutable();
                PreferenceValue.setBoolean((PreferenceValue) prefValueBuilder.message, b);
                value = (PreferenceValue) prefValueBuilder.build();

            } else if (val instanceof Float) {
                ValueBuilder prefValueBuilder = PreferenceValue.newBuilder();
                float f = ((Number) val).floatValue();
                prefValueBuilder.ensureMutable();
                PreferenceValue.setFloat((PreferenceValue) prefValueBuilder.message, f);
                value = (PreferenceValue) prefValueBuilder.build();

            } else if (val instanceof Double) {
                ValueBuilder prefValueBuilder = PreferenceValue.newBuilder();
                double d = ((Number) val).doubleValue();
                prefValueBuilder.ensureMutable();
                PreferenceValue.setDouble((PreferenceValue) prefValueBuilder.message, d);
                value = (PreferenceValue) prefValueBuilder.build();

            } else if (val instanceof Integer) {
                ValueBuilder prefValueBuilder = PreferenceValue.newBuilder();
                int i = ((Number) val).intValue();
                prefValueBuilder.ensureMutable();
                PreferenceValue.setInteger((PreferenceValue) prefValueBuilder.message, i);
                value = (PreferenceValue) prefValueBuilder.build();

            } else if (val instanceof Long) {
                ValueBuilder prefValueBuilder = PreferenceValue.newBuilder();
                long l = ((Number) val).longValue();
                prefValueBuilder.ensureMutable();
                PreferenceValue.setLong((PreferenceValue) prefValueBuilder.message, l);
                value = (PreferenceValue) prefValueBuilder.build();

            } else if (val instanceof String) {
                ValueBuilder prefValueBuilder = PreferenceValue.newBuilder();
                String s = (String) val;
                prefValueBuilder.ensureMutable();
                PreferenceValue.setString((PreferenceValue) prefValueBuilder.message, s);
                value = (PreferenceValue) prefValueBuilder.build();

            } else if (val instanceof Set) {
                ValueBuilder prefValueBuilder = PreferenceValue.newBuilder();
                ValueBuilder stringSetBuilder = StringSetProto.newBuilder();
                Set set = (Set) val;
                stringSetBuilder.ensureMutable();
                StringSetProto.addAllStrings((StringSetProto) stringSetBuilder.message, set);
                prefValueBuilder.ensureMutable();
                PreferenceValue.setStringSet((PreferenceValue) prefValueBuilder.message, (StringSetProto) stringSetBuilder.build());
                value = (PreferenceValue) prefValueBuilder.build();

            } else {
                if (!(val instanceof byte[])) {
                    Checks.illegalState("PreferencesSerializer does not support type: ".concat(val.getClass().getName()));
                    return;
                }
                ValueBuilder prefValueBuilder = PreferenceValue.newBuilder();
                byte[] bytes = (byte[]) val;
                // copyFrom copies the bytes, so later changes to the caller's array do not reach
                // the proto.
                ByteString bs = ByteString.copyFrom(bytes, 0, bytes.length);
                prefValueBuilder.ensureMutable();
                PreferenceValue.setBytes((PreferenceValue) prefValueBuilder.message, bs);
                value = (PreferenceValue) prefValueBuilder.build();
            }

            prefBuilder.ensureMutable();
            PreferenceMapProto.mutableMap((PreferenceMapProto) prefBuilder.message).put(keyName, value);
        }

        ProtoMessage message = (PreferenceMapProto) prefBuilder.build();
        int serializedSize = message.serializedSize(null);

        int bufferSize = (serializedSize > 4096) ? 4096 : serializedSize;

        CodedOutputStream output = CodedOutputStream.newInstance(sink, bufferSize);
        message.writeTo(output);

        // flush pushes CodedOutputStream's buffered bytes into sink; without it the tail of the
        // message could stay buffered. The sink itself is not closed here.
        output.flush();
    }

    /**
     * Opens a private preferences file, mode 0, whose name is a fixed prefix followed by appName,
     * so each app name gets its own store.
     */
    public static SharedPreferences browserSignInPrefs(Context context, String appName) {
        return context.getSharedPreferences(
            "com.google.firebase.auth.internal.browserSignInSessionStore." + appName, 0
        );
    }

    /**
     * Removes every key present at the time of the call through one editor, then commits
     * asynchronously with apply.
     */
    public static void clearPrefs(SharedPreferences prefs) {
        SharedPreferences.Editor editor = prefs.edit();

        Map all = prefs.getAll();
        Iterator it = all.keySet().iterator();
        while (it.hasNext()) {
            String key = (String) it.next();
            editor.remove(key);
        }

        editor.apply();
    }

    /**
     * syncTopics runs first, so the fcm flag loaded next reflects any change it saved. With no
     * listener the method ends after the schedule sync.
     */
    public static void refreshAlerts(Context context) {
        BellManager.syncTopics(context);
        BellState state = BellManager.loadState(context);
        ScheduleHelper.sync(
            context,
            state.isEnabled(),
            state.fcm
        );
        BellAction listener = bellsListener;
        if (listener == null) {
            return;
        }
        // Posting to a main-looper Handler runs the listener on the main thread, whichever thread
        // called this.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new DispatchTask(listener, 7));
    }

    /**
     * The varargs array is copied before being passed on, so the expression does not share the
     * caller's array.
     */
    public static ExpressionCall arrayConcatExpression(ExprNode first, ExprNode second, Object... values) {
        return new ExpressionCall(
            "array_concat",
            ArrayOperators.CONCAT,
            first,
            second,
            Arrays.copyOf(values, values.length)
        );
    }

    /**
     * Same id formula as showBellNotification, so this removes that bell's alert; any error while
     * cancelling is ignored.
     */
    public static void cancelNotification(Context context, String id) {
        try {
            context.getSystemService(NotificationManager.class).cancel(id.hashCode() & 0xfffffff | 0x50000000);
        } catch (Throwable ignored) {
        }
    }

    public static ValueHolder wrapMessage(MessageValue message) {
        return new ValueHolder(ValueFactory2.fromMessage(message));
    }

    public static ValueHolder wrapDoubleList(VectorValue list) {
        // The values array is cloned before conversion, so later changes to the vector's array do
        // not affect the proto.
        ValueProto proto = ValueFactory2.fromDoubles((double[]) list.values.clone());
        return new ValueHolder(proto);
    }

    public static ValueHolder wrapNumber(Number number) {
        return new ValueHolder(ValueFactory2.fromNumber(number));
    }

    public static ValueHolder wrapString(String str) {
        return new ValueHolder(ValueFactory2.fromString(str));
    }

    public static ValueHolder wrapBytes(byte[] bytes) {
        return new ValueHolder(ValueFactory2.fromBytes(bytes));
    }

    /**
     * The channel id "bells" must match the id passed to NotificationCompat.Builder. Creating it again on
     * each call refreshes its name and description in the current language.
     */
    public static void createChannel(Context context, TrackingPrefs prefs) {
        NotificationManager systemService = context.getSystemService(NotificationManager.class);

        NotificationChannel channel = new NotificationChannel(
            "bells",
            prefs.localize("\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e09\u0e31\u0e19 (\u0e23\u0e49\u0e32\u0e19\u0e21\u0e32\u0e43\u0e01\u0e25\u0e49 \u00b7 \u0e23\u0e49\u0e32\u0e19\u0e40\u0e1b\u0e34\u0e14)",
                "Remind me (nearby \u00b7 opened)"),
            NotificationManager.IMPORTANCE_HIGH
        );

        channel.setDescription(prefs.localize(
            "\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e04\u0e23\u0e31\u0e49\u0e07\u0e40\u0e14\u0e35\u0e22\u0e27\u0e15\u0e48\u0e2d\u0e01\u0e32\u0e23\u0e15\u0e31\u0e49\u0e07 \u0e41\u0e25\u0e49\u0e27\u0e1b\u0e34\u0e14\u0e40\u0e2d\u0e07 \u00b7 \u0e01\u0e14 \"\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e2d\u0e35\u0e01\u0e04\u0e23\u0e31\u0e49\u0e07\" \u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e15\u0e31\u0e49\u0e07\u0e43\u0e2b\u0e21\u0e48",
            "Rings once per setting, then turns itself off \u00b7 Tap \"Remind me again\" to set it again"));

        // Creating a channel with an existing id updates its name and description but does not
        // change its importance.
        systemService.createNotificationChannel(channel);
    }

    /**
     * Elements must be serializable. Base64.DEFAULT inserts line breaks into long
     * output.
     */
    public String serializeList(List list) throws IOException {
        ByteArrayOutputStream bytesOut = new ByteArrayOutputStream();
        ObjectOutputStream objectOut = new ObjectOutputStream(bytesOut);
        objectOut.writeObject(list);
        // flush moves the object stream's buffered data into bytesOut before toByteArray reads it.
        objectOut.flush();

        return Base64.encodeToString(bytesOut.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Converts one Java value to an expression node. null gives NULL and nodes pass through.
     * Scalars, dates, timestamps, booleans, geo points, keyed values, messages, bytes, vectors and
     * raw protos are wrapped in a ValueHolder, with booleans further wrapped in a FlagExpression.
     * Maps become a "map" call and lists an "array" call. Nested map values go back through
     * toValue, list elements through toValueOrJson. Any other type calls Failures.unknownType and
     * returns null.
     */
    public ExprNode toValue(Object key) {
        ExprNode result;
        if (key == null) {
            result = ExprNode.NULL;
        } else if (key instanceof ExprNode) {
            result = (ExprNode) key;
        } else if (key instanceof String) {
            result = wrapString((String) key);
        } else if (key instanceof Number) {
            result = wrapNumber((Number) key);
        } else if (key instanceof Date) {
            Date date = (Date) key;
            ValueProto proto = ValueFactory2.fromTimestamp(new TimeValue(date));
            result = new ValueHolder(proto);
        } else if (key instanceof TimeValue) {
            ValueProto proto = ValueFactory2.fromTimestamp((TimeValue) key);
            result = new ValueHolder(proto);
        } else if (key instanceof Boolean) {
            ValueProto proto = ((Boolean) key).booleanValue() ? ValueFactory2.TRUE : ValueFactory2.FALSE;
            result = new FlagExpression(new ValueHolder(proto));
        } else if (key instanceof LatLngValue) {
            LatLngValue geoPoint = (LatLngValue) key;
            // The geo point is built with two proto builders: latitude and longitude go on the
            // inner LatLng, which is then set on the outer value.
            ProtoBuilder valueBuilder = ValueProto.newBuilder();
            ProtoBuilder latLngBuilder = LatLngProto.newBuilder();
            double latitude = geoPoint.latitude;
            latLngBuilder.copyOnWrite();
            LatLngProto.setLatitude((LatLngProto) latLngBuilder.instance, latitude);
            double longitude = geoPoint.longitude;
            latLngBuilder.copyOnWrite();
            LatLngProto.setLongitude((LatLngProto) latLngBuilder.instance, longitude);
            valueBuilder.copyOnWrite();
            ValueProto.setGeoPoint((ValueProto) valueBuilder.instance, (LatLngProto) latLngBuilder.build());
            ValueProto proto = (ValueProto) valueBuilder.build();
            result = new ValueHolder(proto);
        } else if (key instanceof KeyedValue) {
            ValueProto proto = ValueFactory2.fromKeyed((KeyedValue) key);
            result = new ValueHolder(proto);
        } else if (key instanceof MessageValue) {
            result = BellManager.wrapMessage((MessageValue) key);
        } else if (key instanceof byte[]) {
            result = BellManager.wrapBytes((byte[]) key);
        } else if (key instanceof VectorValue) {
            result = BellManager.wrapDoubleList((VectorValue) key);
        } else if (key instanceof ValueProto) {
            ValueProto valueProto = (ValueProto) key;
            result = new ValueHolder(valueProto);
        } else if (key instanceof Map) {
            // A map {"a": 1, "b": "x"} becomes map("a", 1, "b", "x"), with keys and values
            // alternating in the map's iteration order. A non-String key calls
            // Checks.illegalArgument and returns null for the whole map.
            Map map = (Map) key;
            ArrayList pairs = new ArrayList();
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object mapKey = entry.getKey();
                if (!(mapKey instanceof String)) {
                    Checks.illegalArgument("Maps with non-string keys are not supported");
                    return null;
                }
                pairs.addAll(ListUtils.listOf(new ExprNode[]{
                    BellManager.wrapString((String) mapKey),
                    toValue(entry.getValue())
                }));
            }

            ExprNode[] newValues = (ExprNode[]) pairs.toArray(new ExprNode[0]);
            return BellManager.mapExpression(newValues);
        } else if (key instanceof List) {
            result = toArrayExpression((List) key);
        } else if (key instanceof ProtoLike) {
            ProtoLike protoLike = (ProtoLike) key;
            result = new PipelineSpec(protoLike);
        } else {
            result = null;
        }

        if (result != null) {
            return result;
        }
        Failures.unknownType(key, "Unknown type: ");
        return null;
    }

    /**
     * Converts each element with toValueOrJson, so types toValue would reject get the mapper
     * fallback. The output keeps input order and length.
     */
    public ExprNode[] toValues(Object[] objects) {
        ArrayList values = new ArrayList(objects.length);
        for (Object o : objects) {
            values.add(toValueOrJson(o));
        }
        return (ExprNode[]) values.toArray(new ExprNode[0]);
    }

    /**
     * Uses the same type table as toValue, but nested map values also go through toValueOrJson. A
     * value of none of the listed types is converted by ObjectMapper.convert with default options
     * and then handed to toValue.
     */
    public ExprNode toValueOrJson(Object key) {
        ExprNode result;

        if (key == null) {
            result = ExprNode.NULL;
        } else if (key instanceof ExprNode) {
            result = (ExprNode) key;
        } else if (key instanceof String) {
            result = wrapString((String) key);
        } else if (key instanceof Number) {
            result = wrapNumber((Number) key);
        } else if (key instanceof Date) {
            Date date = (Date) key;
            ValueProto proto = ValueFactory2.fromTimestamp(new TimeValue(date));
            result = new ValueHolder(proto);
        } else if (key instanceof TimeValue) {
            ValueProto proto = ValueFactory2.fromTimestamp((TimeValue) key);
            result = new ValueHolder(proto);
        } else if (key instanceof Boolean) {
            ValueProto proto = ((Boolean) key).booleanValue() ? ValueFactory2.TRUE : ValueFactory2.FALSE;
            result = new FlagExpression(new ValueHolder(proto));
        } else if (key instanceof LatLngValue) {
            LatLngValue geoPoint = (LatLngValue) key;
            ProtoBuilder valueBuilder = ValueProto.newBuilder();
            ProtoBuilder latLngBuilder = LatLngProto.newBuilder();
            double latitude = geoPoint.latitude;
            latLngBuilder.copyOnWrite();
            LatLngProto.setLatitude((LatLngProto) latLngBuilder.instance, latitude);
            double longitude = geoPoint.longitude;
            latLngBuilder.copyOnWrite();
            LatLngProto.setLongitude((LatLngProto) latLngBuilder.instance, longitude);
            valueBuilder.copyOnWrite();
            ValueProto.setGeoPoint((ValueProto) valueBuilder.instance, (LatLngProto) latLngBuilder.build());
            ValueProto proto = (ValueProto) valueBuilder.build();
            result = new ValueHolder(proto);
        } else if (key instanceof KeyedValue) {
            ValueProto proto = ValueFactory2.fromKeyed((KeyedValue) key);
            result = new ValueHolder(proto);
        } else if (key instanceof MessageValue) {
            MessageValue msg = (MessageValue) key;
            result = wrapMessage(msg);
        } else if (key instanceof byte[]) {
            result = wrapBytes((byte[]) key);
        } else if (key instanceof VectorValue) {
            VectorValue doubles = (VectorValue) key;
            result = wrapDoubleList(doubles);
        } else if (key instanceof ValueProto) {
            ValueProto valueProto = (ValueProto) key;
            result = new ValueHolder(valueProto);
        } else if (key instanceof Map) {
            Map map = (Map) key;
            ArrayList pairs = new ArrayList();
            Iterator it = map.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry entry = (Map.Entry) it.next();
                Object mapKey = entry.getKey();
                if (!(mapKey instanceof String)) {
                    Checks.illegalArgument("Maps with non-string keys are not supported");
                    return null;
                }
                pairs.addAll(ListUtils.listOf(new ExprNode[]{
                    wrapString((String) mapKey),
                    toValueOrJson(entry.getValue())
                }));
            }
            ExprNode[] array = (ExprNode[]) pairs.toArray(new ExprNode[0]);
            result = mapExpression(array);
        } else if (key instanceof List) {
            List list = (List) key;
            result = toArrayExpression(list);
        } else if (key instanceof ProtoLike) {
            ProtoLike pipeline = (ProtoLike) key;
            result = new PipelineSpec(pipeline);
        } else {
            result = null;
        }

        if (result == null) {
            // If the converted value is still not a known type, toValue reports it through
            // Failures.unknownType.
            return toValue(ObjectMapper.convert(key, MapperOptions.DEFAULT));
        }

        return result;
    }

    /**
     * Delegates parsing to KeysetParser; the cast makes a non-KeyProto argument fail with
     * ClassCastException.
     */
    @Override
    public Object parseKeyParams(KeyObject keyObject) throws GeneralSecurityException {
        return KeysetParser.parse((KeyProto) keyObject);
    }

    @Override
    public byte[] copyRange(byte[] from, int srcBegin, int length) {
        // Returns a copy of length bytes starting at srcBegin, so copyRange(b, 2, 3) gives b[2],
        // b[3], b[4]. copyOfRange pads with zeros when the range runs past the end, and throws
        // when srcBegin lies beyond it.
        return Arrays.copyOfRange(from, srcBegin, length + srcBegin);
    }

    @Override
    public byte[] toBytes(Object key) {
        // A plain cast; the caller must pass a byte[].
        return (byte[]) key;
    }

    @Override
    public Object create() {
        // Returns a new cached thread pool, which adds threads on demand and reuses idle ones,
        // named by the "grpc-okhttp-%d" pattern.
        return Executors.newCachedThreadPool(ThreadNames.factory("grpc-okhttp-%d"));
    }

    @Override
    public Object createKeyFactory(String transformation, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException {
        // A null provider searches the installed providers; otherwise only the given provider is
        // used.
        if (provider == null) {
            return Cipher.getInstance(transformation);
        }
        return Cipher.getInstance(transformation, provider);
    }

    @Override
    public TransformResult transformNothing(TransformKey ts, TransformResult bb, boolean z) {
        // Returns null whatever the arguments.
        return null;
    }

    @Override
    public boolean equals(Object o) {
        // For kind 0, any BellManager equals any other, because only the class is compared; other
        // kinds use identity. None of the shared instances above has kind 0.
        switch (this.kind) {
            case 0: {
                boolean result = true;
                if (this != o) {
                    if (o != null) {
                        Class c = o.getClass();
                        if (BellManager.class == c) {
                            return result;
                        }
                    }
                    result = false;
                }
                return result;
            }
            default:
                return super.equals(o);
        }
    }

    @Override
    public void logDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public String compressionName() {
        return "gzip";
    }

    @Override
    public CharSequence provideSummary(Preference preference) {
        EditTextPreference editTextPreference = (EditTextPreference) preference;
        String text = editTextPreference.getText();
        // Falls back to a string resource when the preference text is null or empty;
        // TextUtils.isEmpty covers both.
        return TextUtils.isEmpty(text) ? editTextPreference.getContext().getString(2131689560) : text;
    }

    @Override
    public void onResultCode(int code, Object detail) {
        // Codes 6, 7 and 8 are logged as errors, with detail cast to a Throwable. All other codes
        // are logged at debug level, including 9 and any unlisted value, which log an empty
        // message.
        String msg;
        switch (code) {
            case 1: msg = "RESULT_INSTALL_SUCCESS"; break;
            case 2: msg = "RESULT_ALREADY_INSTALLED"; break;
            case 3: msg = "RESULT_UNSUPPORTED_ART_VERSION"; break;
            case 4: msg = "RESULT_NOT_WRITABLE"; break;
            case 5: msg = "RESULT_DESIRED_FORMAT_UNSUPPORTED"; break;
            case 6: msg = "RESULT_BASELINE_PROFILE_NOT_FOUND"; break;
            case 7: msg = "RESULT_IO_EXCEPTION"; break;
            case 8: msg = "RESULT_PARSE_EXCEPTION"; break;
            case 10: msg = "RESULT_INSTALL_SKIP_FILE_SUCCESS"; break;
            case 11: msg = "RESULT_DELETE_SKIP_FILE_SUCCESS"; break;
            default: msg = ""; break;
        }
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", msg);
            return;
        }
        Log.e("ProfileInstaller", msg, (Throwable) detail);
    }

    @Override
    public InputStream openGzipInput(FileInput input) throws IOException {
        return new GZIPInputStream(input);
    }

    @Override
    public OutputStream openGzipOutput(OutputSink sink) throws IOException {
        // GZIPOutputStream writes the gzip header when constructed; the trailer is written only on
        // finish or close.
        return new GZIPOutputStream(sink);
    }

    @Override
    public Object identity(byte[] buffer) {
        // Returns the same array without copying.
        return buffer;
    }

    @Override
    public int writeTo(ByteCopyable input, int i, Object sink, int srcOffset) throws IOException {
        // Passes the count i to writeBytes and returns 0 whatever was written.
        input.writeBytes((OutputStream) sink, i);
        return 0;
    }

    /**
     * shutdown lets submitted tasks finish but accepts no new ones, and does not wait for them.
     * The cast fails for anything that is not an ExecutorService.
     */
    @Override
    public void shutdownExecutor(Object executorService) {
        ((ExecutorService) (Executor) executorService).shutdown();
    }

    /**
     * Looks up the wrapper registered for cls and builds a primitive from the keyset according to
     * wrapper.type. Types 0, 2 and 3 go to Operators.createPrimitive. Types 1, 4 and the rest
     * first require a valid primary, then walk the enabled entries, derive each entry's output
     * prefix and group the entries by prefix. The default type returns a PrimitiveSetHolder of the
     * primary's entry and that prefix map.
     */
    @Override
    public Object wrapPrimitive(TaskSupplier supplier, Class cls) throws GeneralSecurityException {
        RegistryEntry registry = (RegistryEntry) RegistryHolder.INSTANCE.reference.get();
        HashMap wrappers = registry.wrappers;
        // An unregistered class fails with GeneralSecurityException before any key is examined.
        if (!wrappers.containsKey(cls)) {
            String message = "No wrapper found for ".concat(String.valueOf(cls));
            throw new GeneralSecurityException(message);
        }
        WrapperEntry wrapper = (WrapperEntry) wrappers.get(cls);
        ConfigBuilder configBuilder = new ConfigBuilder(13);
        configBuilder.registry = registry;
        configBuilder.wrapper = wrapper;
        int type = wrapper.type;
        int i = 0;
        Object primitive = null;
        switch (type) {
            case 0:
                primitive = Operators.createPrimitive(supplier, configBuilder);
                break;
            case 1:
                if (KeysetChecks.hasValidPrimary(supplier)) {
                    HashMap prefixMap = new HashMap<>();
                    for (; i < ((List) supplier.entries).size(); i++) {
                        KeyEntry entry = supplier.entryAt(i);
                        // Only ENABLED entries are grouped; entries with any other status are
                        // skipped.
                        if (entry.status.equals(KeyStatus.ENABLED)) {
                            KeyEntryHolder holder = (KeyEntryHolder) configBuilder.primitiveFor(entry);
                            KeyObject client = entry.key();
                            PrefixBytes prefixBytes;
                            // In this branch a PrefixKey supplies its prefix field directly,
                            // LegacyKey computes one, and any other key class is rejected.
                            if (client instanceof PrefixKey) {
                                prefixBytes = ((PrefixKey) client).prefix;
                            } else {
                                if (!(client instanceof LegacyKey)) {
                                    String format = TextJoin.concat("Cannot get output prefix for key of class ",
                                        client.getClass().getName(), " with parameters ", String.valueOf(client.parameters()));
                                    throw new GeneralSecurityException(format);
                                }
                                prefixBytes = ((LegacyKey) client).outputPrefix();
                            }
                            PrefixListEntry listEntry = new PrefixListEntry(8);
                            byte[] bytes = prefixBytes.bytes;
                            // Only 0-byte and 5-byte prefixes are accepted. After
                            // PrefixChecks.fail the method returns primitive, which is still null
                            // at this point.
                            if (bytes.length != 0 && bytes.length != 5) {
                                PrefixChecks.fail("PrefixMap only supports 0 and 5 byte prefixes");
                                return primitive;
                            }
                            List list;
                            // Entries sharing a prefix collect in one list, in keyset order; an
                            // empty prefix is a map key like any other.
                            if (prefixMap.containsKey(prefixBytes)) {
                                list = (List) prefixMap.get(prefixBytes);
                            } else {
                                list = new ArrayList<>();
                                prefixMap.put(prefixBytes, list);
                            }
                            list.add(listEntry);
                        }
                    }
                    supplier.checkValid();
                    KeyEntryHolder primaryHolder = (KeyEntryHolder) configBuilder.primitiveFor(supplier.primary());
                    supplier.primary();
                    primitive = new PrefixedPrimitive();
                    break;
                }
                // Reached when the keyset has no valid primary. Unless fail throws, primitive
                // stays null and is returned.
                PrefixChecks.fail("keyset doesn't contain a valid primary key");
                break;
            case 2:
                primitive = Operators.createPrimitive(supplier, configBuilder);
                break;
            case 3:
                primitive = Operators.createPrimitive(supplier, configBuilder);
                break;
            case 4:
                if (KeysetChecks.hasValidPrimary(supplier)) {
                    KeyEntry primaryEntry = supplier.primary();
                    HashMap prefixMap = new HashMap<>();
                    for (; i < ((List) supplier.entries).size(); i++) {
                        KeyEntry entry = supplier.entryAt(i);
                        if (entry.status.equals(KeyStatus.ENABLED)) {
                            EntryHolder holder = (EntryHolder) configBuilder.primitiveFor(entry);
                            KeyObject client = entry.key();
                            PrefixBytes prefixBytes;
                            // Unlike type 1, this branch asks a TypedKey for its prefix.
                            if (client instanceof TypedKey) {
                                prefixBytes = ((TypedKey) client).outputPrefix();
                            } else {
                                if (!(client instanceof LegacyKey)) {
                                    String format = TextJoin.concat("Cannot get output prefix for key of class ",
                                        client.getClass().getName(), " with parameters ", String.valueOf(client.parameters()));
                                    throw new GeneralSecurityException(format);
                                }
                                prefixBytes = ((LegacyKey) client).outputPrefix();
                            }
                            byte[] bytes = prefixBytes.bytes;
                            if (bytes.length != 0 && bytes.length != 5) {
                                PrefixChecks.fail("PrefixMap only supports 0 and 5 byte prefixes");
                                return primitive;
                            }
                            List list;
                            if (prefixMap.containsKey(prefixBytes)) {
                                list = (List) prefixMap.get(prefixBytes);
                            } else {
                                list = new ArrayList<>();
                                prefixMap.put(prefixBytes, list);
                            }
                            list.add(holder);
                        }
                    }
                    EntryHolder primaryHolder = (EntryHolder) configBuilder.primitiveFor(primaryEntry);
                    primitive = new EntryHolder();
                    break;
                }
                PrefixChecks.fail("keyset doesn't contain a valid primary key");
                break;
            default:
                if (KeysetChecks.hasValidPrimary(supplier)) {
                    HashMap prefixMap = new HashMap<>();
                    for (; i < ((List) supplier.entries).size(); i++) {
                        KeyEntry entry = supplier.entryAt(i);
                        if (entry.status.equals(KeyStatus.ENABLED)) {
                            KeyEntryMeta meta = (KeyEntryMeta) configBuilder.primitiveFor(entry);
                            KeyObject client = entry.key();
                            PrefixBytes prefixBytes;
                            if (client instanceof TypedKey) {
                                prefixBytes = ((TypedKey) client).outputPrefix();
                            } else {
                                if (!(client instanceof LegacyKey)) {
                                    String format = TextJoin.concat("Cannot get output prefix for key of class ",
                                        client.getClass().getName(), " with parameters ", String.valueOf(client.parameters()));
                                    throw new GeneralSecurityException(format);
                                }
                                prefixBytes = ((LegacyKey) client).outputPrefix();
                            }
                            // Each grouped entry pairs the meta built for it with the entry's key
                            // id.
                            int keyId = entry.id;
                            PrefixListEntry listEntry = new PrefixListEntry(meta, keyId);
                            byte[] bytes = prefixBytes.bytes;
                            if (bytes.length != 0 && bytes.length != 5) {
                                PrefixChecks.fail("PrefixMap only supports 0 and 5 byte prefixes");
                                return primitive;
                            }
                            List list;
                            if (prefixMap.containsKey(prefixBytes)) {
                                list = (List) prefixMap.get(prefixBytes);
                            } else {
                                list = new ArrayList<>();
                                prefixMap.put(prefixBytes, list);
                            }
                            list.add(listEntry);
                        }
                    }
                    // checkValid runs after the grouping. The primary's meta and id then form the
                    // entry passed first to PrimitiveSetHolder.
                    supplier.checkValid();
                    KeyEntryMeta primaryMeta = (KeyEntryMeta) configBuilder.primitiveFor(supplier.primary());
                    int keyId = supplier.primary().id;
                    PrefixListEntry primaryListEntry = new PrefixListEntry(primaryMeta, keyId);
                    PrefixMapHolder prefixMapHolder = new PrefixMapHolder(prefixMap);
                    primitive = new PrimitiveSetHolder(primaryListEntry, prefixMapHolder);
                    break;
                }
                PrefixChecks.fail("keyset doesn't contain a valid primary key");
                break;
        }
        return primitive;
    }

    @Override
    public boolean test(Object o) {
        // Kind 19 unboxes its argument as a Boolean, so a null argument throws. Every other kind
        // returns true for a ValueKey that is not marked.
        switch (this.kind) {
            case 19:
                return (Boolean) o;
            default:
                return !((ValueKey) o).marked;
        }
    }

    /**
     * Converts each element through toValueOrJson in list order and wraps them in an "array" call;
     * an empty list gives an "array" call with no arguments.
     */
    public ExpressionCall toArrayExpression(List list) {
        ArrayOp arrayOp = ArrayOperators.ARRAY;
        ArrayList values = new ArrayList(IterableUtils.sizeOrDefault(list, 10));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            values.add(toValueOrJson(it.next()));
        }
        ExprNode[] array = (ExprNode[]) values.toArray(new ExprNode[0]);
        return new ExpressionCall("array", arrayOp, array);
    }

    @Override
    public Object then(Task task) {
        // getResult throws if the task failed. A bundle without "notification_data" gives null
        // instead of a payload.
        Intent notificationData = (Intent) ((Bundle) task.getResult()).getParcelable("notification_data");
        if (notificationData != null) {
            return new NotificationPayload(notificationData);
        }
        return null;
    }

    @Override
    public String toString() {
        // Kind 0 prints a fixed name; other kinds use Object's default format.
        switch (this.kind) {
            case 0:
                return "MemoryEagerGcSettings{}";
            default:
                return super.toString();
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable propagates unchanged with its own
        // type. The RuntimeException return type lets callers write throw rethrowUnchecked(th),
        // which tells the compiler the path ends.
        throw (T) thrown;
    }
}
