/*
 * Holds the static state and logic for the live customer-call session. Incoming server messages
 * are dispatched on their "t" field; they update shared sets, maps and flags, then drive
 * notifications, spoken announcements and a forward to the registered screens. Call snapshots
 * ("calls") feed the ringing notification and the spoken lines, "cm" and "cvk" maintain per-call
 * chat logs, and "hot" refreshes the nearby-demand spots and their notification. Outgoing chat
 * runs the other way: handleOwnMessage logs and queues it, and pumpOffers hands queued messages to
 * callFilter one at a time with an 8 s reply deadline. Each notification kind posts under a fixed
 * id, so a new post replaces the previous one of that kind, and reset clears the session state and
 * those notifications.
 */
package unnamed;

import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Geocoder;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.os.VibratorManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import th.renvalia.app.CallActionReceiver;
import th.renvalia.app.MainActivity;
import th.renvalia.app.R;
import th.renvalia.app.ShopTrackingService;

/**
 * Every field and method here is static, so the class is only a namespace; being abstract, it
 * cannot be instantiated.
 */
public abstract class CallHub {
    /**
     * A callback pending on mainHandler; resolveOwnCall and reset both remove it from the handler
     * before clearing this reference, so it cannot fire after the accept is settled.
     */
    public static CleanupTask cleanupTask;
    /**
     * Read from other threads, hence volatile. markDisconnected acts only on a true-to-false
     * change, and together with sessionReady it decides whether an outgoing chat message is sent
     * or marked "offline" at once.
     */
    public static volatile boolean connected;
    /**
     * Sent as "cl" in the disconnect event. pumpOffers and handleOwnMessage need it true, along
     * with connected and a non-null callFilter, before anything is handed off.
     */
    public static volatile boolean sessionReady;
    /**
     * Recomputed from each "calls" snapshot: true when any caller is neither pending nor an
     * order-ahead.
     */
    public static volatile boolean hasAcceptedCall;
    /**
     * Recomputed from each "calls" snapshot: true when at least one caller is still pending.
     */
    public static volatile boolean hasRingingCall;
    /**
     * When false, showCallNotifications never takes the in-app path, so the system notification
     * makes the sound and may use a full screen or wake the screen.
     */
    public static volatile boolean callScreenAllowed;
    /**
     * Takes an outgoing JSON message and returns a Boolean, true when it was handed off. Null
     * means no send path; markDisconnected and reset clear it.
     */
    public static StateFunction callFilter;
    /**
     * The raw last "calls" message. resolveOwnCall parses it again so it can redraw the call
     * notification without the call just accepted.
     */
    public static JSONObject lastCallsPayload;
    /**
     * Local wall-clock time when lastCallsPayload arrived; 0 means none. The countdown uses it to
     * move server timestamps onto this device's clock.
     */
    public static long lastCallsTime;
    /**
     * The single outstanding 8 s reply timeout; pumpOffers removes the previous one from the
     * handler before posting a new one.
     */
    public static DispatchTask pendingRetry;
    /**
     * Created lazily by speak with the application context, and shut down and nulled by reset, so
     * the next speak builds a fresh one.
     */
    public static TtsSpeaker speaker;
    /** True while spoken lines hold audio focus (TtsSpeaker sets it). */
    public static volatile boolean speechFocusHeld;

    // งานที่เห็นอยู่ตอนนี้ กับ งานที่กำลังขอรับ
    public static String currentCallId;
    /**
     * Read and cleared by resolveOwnCall. Its value is compared with each caller's shop to drop
     * that spot's pending calls after an accept.
     */
    public static String pendingCallId;
    /**
     * Chooses the "Order accepted" wording over "Accepted, on my way" in resolveOwnCall; reset
     * does not clear it.
     */
    public static boolean pendingOwnAccept;

    /**
     * Runs on the main looper; UI tasks, the reply timeout and the 10 s send retry are all posted
     * here.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * One background thread, so queued jobs run in order; the "hot" case uses it for place-name
     * lookups with Geocoder, which can block.
     */
    public static final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * Registered screens; broadcast posts each event to the handler of every listener's activity.
     */
    public static final LinkedHashSet listeners = new LinkedHashSet<>();
    /**
     * The spots from the latest "hot" message, replaced as a whole each time; an empty list makes
     * showHotNotification cancel its notification.
     */
    public static List nearbySpots = Collections.emptyList();
    /**
     * Spot key to looked-up place name; pruned to the keys of the current spots on each "hot"
     * message.
     */
    public static final HashMap placeNames = new HashMap<>();
    /**
     * Keys of the spots in the previous "hot" message; a spot whose key is missing here counts as
     * new.
     */
    public static final HashSet seenHotKeys = new HashSet<>();
    /**
     * Ids of pending calls already announced, so a later snapshot does not speak them again;
     * pruned to the ids in each snapshot.
     */
    public static final HashSet seenCallIds = new HashSet<>();
    /**
     * Every caller id in each snapshot is marked here with the receive time.
     */
    public static final RecentMap recentCallIds = new RecentMap(1);
    /**
     * Ids that made a sound recently. It is expired and then checked under its own lock, so a call
     * that reappears within the window is redrawn quietly.
     */
    public static final RecentMap ringCooldown = new RecentMap(1);
    /**
     * Call key to a JSONArray of chat entries, kept in insertion order. Entries with "me" true are
     * this side's messages; the rest came from the customer.
     */
    public static final LinkedHashMap chatLogs = new LinkedHashMap<>();

    // ===================== คิวข้อความที่ส่งหาลูกค้า =====================

    public static final OfferQueue offerQueue = new OfferQueue(6);
    /**
     * The retry that calls pumpOffers again 10 s after a failed hand-off; pumpOffers removes it
     * first on every run, so no more than one is scheduled.
     */
    public static final SimpleTask pumpTask = new SimpleTask(1);
    /**
     * History of spoken lines; speak trims it to the newest 20.
     */
    public static final BoundedDeque spokenLines = new BoundedDeque();

    // The channel id carries the sound/vibrate choice, because a created channel keeps its settings.
    public static String channelId(Context context) {
        // The id encodes both preferences: sound and vibrate give "shop_calls_sv", sound alone
        // "shop_calls_s", vibrate alone "shop_calls_v", and neither "shop_calls_q".
        // refreshChannels computes the same mapping, so the id returned here names the channel it
        // created.
        SharedPreferences callPrefs = context.getApplicationContext()
                .getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE);
        callPrefs.getBoolean("call_speak", true);
        boolean soundKey = callPrefs.getBoolean("call_sound", true);
        boolean vibKey = callPrefs.getBoolean("call_vibrate", true);
        if (soundKey && vibKey) return "shop_calls_sv";
        if (soundKey) return "shop_calls_s";
        if (vibKey) return "shop_calls_v";
        return "shop_calls_q"; // ไม่เสียง ไม่สั่น: ยังเห็นแจ้งเตือน (เงียบ)
    }

    /**
     * Keeps exactly one call channel, the one matching the current sound and vibrate preferences.
     * Others that exist are deleted, and the current one is created. The nearby-demand channel
     * "shop_hot" exists only while "wants_on" is true. Every notifier calls this before posting,
     * so its channel exists.
     */
    public static void refreshChannels(Context context) {
        TrackingPrefs t = new TrackingPrefs(context, 1);
        NotificationManager nm = context.getSystemService(NotificationManager.class);
        SharedPreferences prefs = t.prefs;
        prefs.getBoolean("call_speak", true);
        boolean withSoundPref = prefs.getBoolean("call_sound", true);
        boolean withVibPref = prefs.getBoolean("call_vibrate", true);
        String delId;
        if (withSoundPref && withVibPref) {
            delId = "shop_calls_sv";
        } else if (withSoundPref) {
            delId = "shop_calls_s";
        } else if (withVibPref) {
            delId = "shop_calls_v";
        } else {
            delId = "shop_calls_q";
        }
        // ลบช่องเก่าที่ไม่ตรงกับค่าเสียง/สั่นตอนนี้
        List chTags = ListUtils.listOf("shop_calls");
        ArrayList chRemove = new ArrayList<>();
        for (Object x : AppConfig.callChannelIds) {
            if (!ArgumentUtils.areEqual((String) x, delId)) chRemove.add(x);
        }
        ArrayList chStale = CollectionUtils.plus(chTags, chRemove);
        for (Object fid : chStale) {
            String fidS = (String) fid;
            Object chX;
            // A failed lookup is wrapped in FailureResult and read as "no channel", so deletion is
            // only tried for channels that exist, and its own failure is ignored.
            try { chX = nm.getNotificationChannel(fidS); } catch (Throwable exX) { chX = new FailureResult(exX); }
            Object chV = (chX instanceof FailureResult) ? null : chX;
            if (chV == null) continue;
            try { nm.deleteNotificationChannel(fidS); } catch (Throwable ignored) {}
        }
        // Creating an existing channel keeps the sound and vibration it was created with, which is
        // why those settings live in the id and not on one reused channel.
        NotificationChannel calls = new NotificationChannel(delId,
                t.localize("\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e40\u0e23\u0e35\u0e22\u0e01", "Customer calls"),
                NotificationManager.IMPORTANCE_HIGH);
        calls.setDescription(t.localize(
                "\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e40\u0e23\u0e35\u0e22\u0e01\u0e43\u0e2b\u0e49\u0e44\u0e1b\u0e2b\u0e32 \u0e02\u0e49\u0e2d\u0e04\u0e27\u0e32\u0e21\u0e08\u0e32\u0e01\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32 \u00b7 \u0e15\u0e31\u0e49\u0e07\u0e40\u0e2a\u0e35\u0e22\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e41\u0e25\u0e30\u0e01\u0e32\u0e23\u0e2a\u0e31\u0e48\u0e19\u0e44\u0e14\u0e49\u0e43\u0e19\u0e41\u0e2d\u0e1b \u0e2b\u0e19\u0e49\u0e32 \"\u0e43\u0e2b\u0e49\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e40\u0e23\u0e35\u0e22\u0e01\u0e23\u0e16\u0e21\u0e32\u0e2b\u0e32\"",
                "A customer asks you to come, and customer messages \u00b7 set the sound and " +
                "vibration in the app (\"Let customers call you over\")"));
        // Only the two ids with sound keep the default sound. Vibration and its pattern are set
        // only for the ids with vibrate, so "shop_calls_q" posts silently but stays visible.
        boolean withSound = delId.equals("shop_calls_sv") || delId.equals("shop_calls_s");
        if (!withSound) calls.setSound(null, null); // สั่นอย่างเดียว/เงียบ → ห้ามเสียง
        calls.enableVibration(delId.equals("shop_calls_sv") || delId.equals("shop_calls_v"));
        if (delId.equals("shop_calls_sv") || delId.equals("shop_calls_v"))
            calls.setVibrationPattern(AppConfig.vibrationPattern);
        nm.createNotificationChannel(calls);
        // ======= ช่อง "คนแถวนี้อยาก" มีเมื่อเปิดไว้ =======
        boolean wantsOn = prefs.getBoolean("wants_on", false);
        // Feature off: remove the nearby channel if present and stop, so showHotNotification's
        // channel exists only while the feature is on.
        if (!wantsOn) {
            Object hotX;
            try { hotX = nm.getNotificationChannel("shop_hot"); } catch (Throwable exX) { hotX = new FailureResult(exX); }
            Object hotV = (hotX instanceof FailureResult) ? null : hotX;
            if (hotV != null) {
                try { nm.deleteNotificationChannel("shop_hot"); } catch (Throwable ignored) {}
            }
            return;
        }
        NotificationManager nm2 = context.getSystemService(NotificationManager.class);
        // Default importance, one step below the call channel's high importance.
        NotificationChannel hot = new NotificationChannel("shop_hot",
                t.localize("\u0e04\u0e19\u0e2d\u0e22\u0e32\u0e01\u0e43\u0e2b\u0e49\u0e44\u0e1b\u0e41\u0e16\u0e27\u0e19\u0e35\u0e49",
                        "People want you nearby"),
                NotificationManager.IMPORTANCE_DEFAULT);
        hot.setDescription(t.localize(
                "\u0e21\u0e35\u0e04\u0e19\u0e41\u0e16\u0e27\u0e19\u0e35\u0e49\u0e2d\u0e22\u0e32\u0e01\u0e0b\u0e37\u0e49\u0e2d (\u0e44\u0e21\u0e48\u0e1c\u0e39\u0e01\u0e21\u0e31\u0e14) \u0e14\u0e31\u0e07\u0e04\u0e23\u0e31\u0e49\u0e07\u0e40\u0e14\u0e35\u0e22\u0e27\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e21\u0e35\u0e08\u0e38\u0e14\u0e43\u0e2b\u0e21\u0e48\u0e43\u0e01\u0e25\u0e49\u0e04\u0e38\u0e13",
                "People nearby want to buy (no commitment); one sound for each new spot near you"));
        nm2.createNotificationChannel(hot);
    }

    public static void broadcast(JSONObject event) {
        // The event is serialised once, and the same string goes to every listener.
        String text = event.toString();
        for (Listener2 listener : (List<Listener2>) CollectionUtils.toList(listeners)) {
            // Each post is guarded on its own, so a listener whose activity or handler fails does
            // not stop delivery to the rest.
            try {
                MainActivity activity = listener.activity;
                activity.mainHandler.post(new ActivityTask(26, activity, text));
            } catch (Throwable ignored) {}
        }
    }

    public static boolean isEnglish(Context context) {
        String tag = context.getApplicationContext()
                .getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE)
                .getString("lang", "th");
        // Only the exact tag "en" selects English; a missing or any other value means Thai.
        return (tag != null ? tag : "th").equals("en");
    }

    public static void resolveOwnCall(Context c, boolean acceptOk) {
        // Runs when the server answers an accept. Pending-accept state is read into locals and
        // then cleared before anything is drawn or spoken, so a later acknowledgement finds no
        // current call and is not handled twice.
        CleanupTask cl = cleanupTask;
        if (cl != null) mainHandler.removeCallbacks(cl);
        CallSnapshot snapPay = null;
        cleanupTask = null;
        String cid = pendingCallId;
        boolean own = pendingOwnAccept;
        currentCallId = null;
        pendingCallId = null;
        pendingOwnAccept = false;
        // On success the call notification is redrawn from the last snapshot without the accepted
        // spot's pending calls; with no snapshot or no pending id it is just cancelled.
        if (acceptOk) {
            JSONObject lastPayload = lastCallsPayload;
            if (lastPayload != null) snapPay = CallParser.parseSnapshot(lastPayload);
            // Example: pending A and B at shop s1 and C at s2, with pendingCallId s1, redraw with
            // only C; with animate false the redraw does not sound again.
            if (snapPay != null && cid != null) {
                // ซ่อนคำเรียกของจุดที่เพิ่งรับไป
                ArrayList normList = new ArrayList<>();
                for (Object x : snapPay.callers) {
                    CallEntry callEntry = (CallEntry) x;
                    if (callEntry.isPending() && callEntry.shop.equals(cid)) continue;
                    normList.add(x);
                }
                // The filtered snapshot keeps every other field of the original, so the countdown
                // and the accept check still use the same times and queue counts.
                CallSnapshot norm = new CallSnapshot(snapPay.at,
                        snapPay.dot, snapPay.cap, normList, snapPay.endReason, snapPay.agent);
                showCallNotifications(c, norm, false);
            } else {
                try {
                    c.getSystemService(NotificationManager.class).cancel(4210);
                    c.getSystemService(NotificationManager.class).cancel(4215);
                } catch (Throwable ignored) {}
            }
            String msg;
            if (own) {
                String lang = c.getApplicationContext()
                        .getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE).getString("lang", "th");
                msg = (lang != null ? lang : "th").equals("en") ? "Order accepted"
                        : "\u0e23\u0e31\u0e1a\u0e2d\u0e2d\u0e40\u0e14\u0e2d\u0e23\u0e4c\u0e41\u0e25\u0e49\u0e27";
            } else {
                String lang = c.getApplicationContext()
                        .getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE).getString("lang", "th");
                msg = (lang != null ? lang : "th").equals("en") ? "Accepted, on my way"
                        : "\u0e23\u0e31\u0e1a\u0e41\u0e25\u0e49\u0e27 \u0e01\u0e33\u0e25\u0e31\u0e07\u0e44\u0e1b";
            }
            // A spoken confirmation that obeys the "call_speak" setting; it is not made on
            // failure.
            speak(c, msg, true);
        }
        // Runs for failure too, so a failed accept still shows the status notification, which
        // alerts, prompting an answer in the app.
        showStatusNotification(c, acceptOk, own);
    }

    public static void markOwnReply(String key, Boolean ok, String code) {
        // Updates every own entry ("me" true) whose "k" equals key, in every call's log. A null ok
        // or code removes that field, which returns the entry to "sending". Example:
        // markOwnReply(k, false, "offline") sets ok false and code "offline".
        try {
            for (Object vo : chatLogs.values()) {
                JSONArray a = (JSONArray) vo;
                int n = a.length();
                for (int i = 0; i < n; i++) {
                    JSONObject x = a.optJSONObject(i);
                    if (x != null && x.optBoolean("me") && ArgumentUtils.areEqual(x.optString("k"), key)) {
                        if (ok == null) x.remove("ok");
                        else x.put("ok", ok.booleanValue());
                        if (code == null) x.remove("code");
                        else x.put("code", code);
                    }
                }
            }
        } catch (Throwable thrown) {
            // Only JSONObject.put can throw here (a checked JSONException); it is rethrown
            // unchanged.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Shows the ringing-call notification (4210) and its group summary (4215) for the pending
     * calls in snap. The pinned group is every pending call from the oldest call's shop. animate
     * false redraws without sound, full screen or wake.
     */
    public static void showCallNotifications(Context context, CallSnapshot snap, boolean animate) {
        Object outcome = Unit.INSTANCE;
        Integer zero = 0;
        try {
            // 4216 is cleared on every redraw, before any early return.
            context.getSystemService(NotificationManager.class).cancel(4216);
        } catch (Throwable ignored) {}

        // รอรับ = ดัง+ค้าง เรียงของเก่าก่อน
        ArrayList pending = new ArrayList<>();
        for (Object x : snap.callers) {
            if (((CallEntry) x).isPending()) pending.add(x);
        }
        ArrayList groupPick = new ArrayList<>();
        for (Object x : snap.callers) {
            if (((CallEntry) x).isPending()) groupPick.add(x);
        }

        // The oldest is the smallest createdAt; the strict comparison keeps the first one in
        // snapshot order on a tie.
        CallEntry oldestCall = null;
        Iterator it = groupPick.iterator();
        if (it.hasNext()) {
            oldestCall = (CallEntry) it.next();
            if (it.hasNext()) {
                long oldestTime = oldestCall.createdAt;
                do {
                    CallEntry cand = (CallEntry) it.next();
                    if (oldestTime > cand.createdAt) {
                        oldestTime = cand.createdAt;
                        oldestCall = cand;
                    }
                } while (it.hasNext());
            }
        }

        // the pinned group: every pending call from the oldest call's spot
        List pinned;
        // Example: pending A (shop 1, created 200), B (shop 2, 100) and C (shop 2, 150): the
        // oldest is B, so the pinned group is B and C, and A shows only in the title count.
        if (oldestCall == null) {
            pinned = Collections.emptyList();
        } else {
            ArrayList sameSpot = new ArrayList<>();
            pinned = sameSpot;
            for (Object x : groupPick) {
                if (((CallEntry) x).shop.equals(oldestCall.shop)) sameSpot.add(x);
            }
        }

        // pinned is empty only when nothing is pending, so this branch removes the call
        // notification and its summary once no call is waiting.
        if (pending.isEmpty() || pinned.isEmpty()) {
            try {
                context.getSystemService(NotificationManager.class).cancel(4210);
                context.getSystemService(NotificationManager.class).cancel(4215);
            } catch (Throwable ignored) {}
            return;
        }

        // Makes sure the channel named by channelId exists before the post below.
        refreshChannels(context);
        TrackingPrefs t = new TrackingPrefs(context, 1);
        boolean en = t.getLang().equals("en");
        KeyValuePair pNow = currentPosition();
        // This finds the oldest pending call again with the same rule, so lead is that call; the
        // fallback to the first entry covers an empty iteration.
        CallEntry earliest = null;
        Iterator it2 = pending.iterator();
        if (it2.hasNext()) {
            earliest = (CallEntry) it2.next();
            if (it2.hasNext()) {
                long bestT = earliest.createdAt;
                do {
                    CallEntry item2 = (CallEntry) it2.next();
                    long otherT = item2.createdAt;
                    if (bestT > otherT) {
                        earliest = item2;
                        bestT = otherT;
                    }
                } while (it2.hasNext());
            }
        }
        CallEntry lead = earliest == null ? (CallEntry) CollectionUtils.first(pending) : earliest;
        // The distance target is the shop location, or the delivery location when there is none.
        // Without a current fix or either location, leadMeters stays null and no distance line is
        // drawn.
        KeyValuePair where = lead.shopLoc;
        if (where == null) where = lead.deliverLoc;
        Number leadMeters;
        if (pNow != null && where != null) {
            leadMeters = GeoMath.distanceMeters(((Number) pNow.first).doubleValue(), ((Number) pNow.second).doubleValue(),
                    ((Number) where.first).doubleValue(), ((Number) where.second).doubleValue());
        } else {
            leadMeters = null;
        }

        ArrayList shopIds = new ArrayList<>(IterableUtils.sizeOrDefault(pending, 10));
        for (Object x : pending) {
            shopIds.add(((CallEntry) x).shop);
        }
        // Counts distinct shops among all pending calls. More than one shop gives the count title,
        // otherwise an order-ahead first pinned call gives the pickup title, otherwise "A customer
        // is calling".
        int kinds = CollectionUtils.toSet(shopIds).size();
        boolean hasAhead = ((CallEntry) CollectionUtils.first(pinned)).orderAhead;
        String head;
        if (kinds > 1) {
            head = t.localize(TextConcat.numberBetween(kinds, "\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e40\u0e23\u0e35\u0e22\u0e01 ",
                    " \u0e08\u0e38\u0e14"), kinds + " customer calls");
        } else if (hasAhead) {
            head = t.localize("\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e2a\u0e31\u0e48\u0e07\u0e44\u0e27\u0e49 \u0e21\u0e32\u0e23\u0e31\u0e1a\u0e40\u0e2d\u0e07",
                    "Order ahead \u00b7 pickup");
        } else {
            head = t.localize("\u0e21\u0e35\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e40\u0e23\u0e35\u0e22\u0e01",
                    "A customer is calling");
        }

        ArrayList detailParts = new ArrayList<>(IterableUtils.sizeOrDefault(pinned, 10));
        // One body line per pinned caller, built from the wanted items, "choose at the cart", the
        // price range and the budget, then the note. A blank note or an empty request part is
        // dropped, so a caller with neither yields an empty line.
        for (CallEntry entry : (List<CallEntry>) pinned) {
            OrderDetails d = entry.details;
            String reqPart;
            if (d != null) {
                ArrayList bits = new ArrayList<>();
                if (!d.items.isEmpty()) {
                    String label = en ? "Wants: " : "\u0e2d\u0e22\u0e32\u0e01\u0e44\u0e14\u0e49: ";
                    bits.add(label.concat(CollectionUtils.joinToString(d.items, " \u00b7 ", null, null, new ItemTransform(14), 30)));
                }
                if (d.chooseAtCart) {
                    bits.add(en ? "I'll choose at the cart"
                            : "\u0e02\u0e2d\u0e14\u0e39\u0e17\u0e35\u0e48\u0e2b\u0e19\u0e49\u0e32\u0e23\u0e49\u0e32\u0e19\u0e01\u0e48\u0e2d\u0e19");
                }
                KeyValuePair range = d.estimate;
                if (range != null) {
                    bits.add(en ? TextConcat.textBetween("about ", CallParser.formatRange(range, false, true), " baht")
                            : TextConcat.textBetween("\u0e23\u0e32\u0e27 ", CallParser.formatRange(range, false, false), " \u0e1a\u0e32\u0e17"));
                }
                Number spend = d.budget;
                if (spend != null) {
                    int amount = spend.intValue();
                    bits.add(en ? TextConcat.numberBetween(amount, "the customer will spend about ", " baht")
                            : TextConcat.numberBetween(amount,
                            "\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e08\u0e30\u0e0b\u0e37\u0e49\u0e2d\u0e1b\u0e23\u0e30\u0e21\u0e32\u0e13 ",
                            " \u0e1a\u0e32\u0e17"));
                }
                reqPart = CollectionUtils.joinToString(bits, " \u00b7 ", null, null, null, 62);
                if (reqPart.length() <= 0) reqPart = null;
            } else {
                reqPart = null;
            }
            String notePart = entry.note;
            if (CharSequenceUtils.isBlank(notePart)) notePart = null;
            detailParts.add(CollectionUtils.joinToString(
                    ArrayUtils.filterNotNull(new String[]{reqPart, notePart}), " \u00b7 ",
                    null, null, null, 62));
        }
        // Empty caller lines are removed, so they add no blank rows to the expanded text.
        ArrayList nonEmptyDetails = new ArrayList<>();
        for (Object s : detailParts) {
            if (((String) s).length() > 0) nonEmptyDetails.add(s);
        }

        // ระยะไม่บอกสำหรับออเดอร์ที่ลูกค้ามารับเอง
        String km;
        // No distance line for pickup orders or when the distance is unknown.
        if (hasAhead || leadMeters == null) {
            km = null;
        } else {
            double meters = leadMeters.doubleValue();
            km = t.localize("\u0e2b\u0e48\u0e32\u0e07 " + BellManager.formatDistance(meters, en)
                            + " \u00b7 \u0e02\u0e31\u0e1a\u0e23\u0e32\u0e27 " + CallParser.estimateMinutes(meters)
                            + " \u0e19\u0e32\u0e17\u0e35",
                    BellManager.formatDistance(meters, en) + " away \u00b7 about " + CallParser.estimateMinutes(meters) + " min");
        }
        // Body order: distance line first, then one line per pinned caller. If all are empty, the
        // tap hint is shown.
        String detail = CollectionUtils.joinToString(CollectionUtils.plus(km != null ? ListUtils.listOf(km) : Collections.emptyList(),
                nonEmptyDetails), "\n", null, null, null, 62);
        if (detail.length() == 0) {
            detail = t.localize("\u0e41\u0e15\u0e30\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e39\u0e41\u0e25\u0e30\u0e15\u0e2d\u0e1a",
                    "Tap to see and answer");
        }
        // The collapsed line is the first caller detail, or the distance when there is none, or
        // the tap hint. Example: no details and a known distance show the distance line.
        String first = (String) CollectionUtils.firstOrNull(nonEmptyDetails);
        String line1;
        if (first == null) {
            line1 = km == null ? detail : km;
        } else {
            line1 = first;
        }

        // fire moves lead.createdAt from the server's clock onto this device's clock through its
        // offset from the snapshot time snap.at. Example: createdAt = snap.at + 45,000 with the
        // snapshot received at local time T gives fire = T + 45,000. Either stamp at 0 gives 0, so
        // there is no countdown.
        long claimAt = lead.createdAt;
        long cmdAt = snap.at;
        long clk = lastCallsTime;
        long nowMs = System.currentTimeMillis();
        long fire;
        if (claimAt > 0L && cmdAt > 0L) {
            fire = claimAt - cmdAt + (clk <= 0L ? nowMs : clk);
        } else {
            fire = 0L;
        }

        // แอปเปิดอยู่บนจอที่ไม่ล็อก: เตือนเองในแอป ไม่ลอยหัว
        boolean inApp = false;
        // In-app cue only when animating, allowed, with the screen on and the keyguard unlocked. A
        // missing PowerManager reads as screen off and a missing KeyguardManager as locked, and
        // either gives false here.
        if (animate && callScreenAllowed) {
            PowerManager pm = context.getSystemService(PowerManager.class);
            KeyguardManager keyguardManager = context.getSystemService(KeyguardManager.class);
            boolean allowed = callScreenAllowed;
            boolean interactive = pm != null ? pm.isInteractive() : false;
            boolean locked = keyguardManager != null ? keyguardManager.isKeyguardLocked() : true;
            if (allowed && interactive && !locked) {
                inApp = true;
            }
        }

        NotificationBuilder b = new NotificationBuilder(context, channelId(context));
        b.notification.icon = R.drawable.ic_renvalia;
        b.color = 0xFFC35224;
        b.contentTitle = NotificationBuilder.limitLength(head);
        b.contentText = NotificationBuilder.limitLength(line1);
        BigTextStyle style = new BigTextStyle(0);
        style.bigText = NotificationBuilder.limitLength(detail);
        b.setStyle(style);
        b.priority = NotificationCompat.PRIORITY_HIGH;
        b.category = "call";
        // Quiet when only redrawing, or when the in-app cue below plays instead.
        // FLAG_ONLY_ALERT_ONCE and silent then keep the system from sounding this post.
        boolean quiet = !animate || inApp;
        b.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, quiet);
        b.silent = quiet;
        // Tapping opens the app without removing the notification; it goes when cancelled or when
        // timeoutAfter ends.
        b.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        b.contentIntent = pendingActivityIntent(context, "call", null);
        b.groupKey = "th.renvalia.CALLS";
        b.visibility = NotificationCompat.VISIBILITY_PUBLIC;

        CallScreenMode screenMode;
        // A full screen or a wake is considered only for an alerting post that the system, not the
        // in-app cue, will make.
        if (!(animate && !inApp)) {
            screenMode = CallScreenMode.NONE;
        } else {
            PowerManager pm = context.getSystemService(PowerManager.class);
            KeyguardManager kg = context.getSystemService(KeyguardManager.class);
            Object filterV;
            try {
                filterV = context.getSystemService(NotificationManager.class).getCurrentInterruptionFilter();
            } catch (Throwable exF) {
                filterV = new FailureResult(exF);
            }
            // A failed filter query reads as 0, which is INTERRUPTION_FILTER_UNKNOWN. It is
            // therefore treated like "all allowed" here and by the in-app cue.
            int filter = ((Number) (filterV instanceof FailureResult ? zero : filterV)).intValue();
            int sdk = Build.VERSION.SDK_INT;
            boolean canFullScreen;
            // On SDK 34 and above a full-screen intent needs permission, and a failed query counts
            // as denied; below 34 it is taken as allowed.
            if (sdk >= 34) {
                Object allV;
                try {
                    allV = context.getSystemService(NotificationManager.class).canUseFullScreenIntent();
                } catch (Throwable exA) {
                    allV = new FailureResult(exA);
                }
                canFullScreen = (Boolean) (allV instanceof FailureResult ? Boolean.FALSE : allV);
            } else {
                canFullScreen = true;
            }
            // If a service is missing here, the defaults assume interactive and unlocked, which
            // suppresses the full screen. The in-app check above assumes the opposite,
            // which leaves the alert to the system.
            boolean interactive = pm != null ? pm.isInteractive() : true;
            boolean locked = kg != null ? kg.isKeyguardLocked() : false;
            boolean filterOk = filter == NotificationManager.INTERRUPTION_FILTER_ALL
                    || filter == NotificationManager.INTERRUPTION_FILTER_UNKNOWN;
            boolean fsiAllowed = !(sdk >= 34 && !canFullScreen);
            // Full screen only when permitted and the device is off or locked. Wake only when full
            // screen is denied, the screen is off and interruptions are allowed. Example: SDK 34,
            // permission denied, screen off, no Do Not Disturb gives showScreen false and wake
            // true.
            boolean showScreen = fsiAllowed && !(interactive && !locked);
            boolean wake = !fsiAllowed && !interactive && filterOk;
            screenMode = new CallScreenMode(showScreen, wake);
            Log.i("CallHub", "call screen fsi=" + showScreen + " wake=" + wake);
        }
        if (screenMode.fullScreen) {
            // Fixed request code with FLAG_UPDATE_CURRENT, so each redraw reuses one PendingIntent
            // and replaces its extras.
            PendingIntent fsi = PendingIntent.getActivity(context, 1096465685,
                    new Intent(context, MainActivity.class)
                            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP
                                    | Intent.FLAG_ACTIVITY_NO_USER_ACTION)
                            .putExtra("rk_kind", "call").putExtra("rk_call_over_lock", true),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            b.fullScreenIntent = fsi;
            b.setFlag(Notification.FLAG_HIGH_PRIORITY, true);
        }

        // นับถอยหลังจนถึงเวลาที่คำเรียกหมดอายุ
        long remaining;
        if (fire > System.currentTimeMillis()) {
            // Adds a 5 s grace period after the countdown reaches zero. Example: fire 30,000 ms
            // from now gives a timeoutAfter of 35,000 ms. The summary below gets the same value,
            // so the group and its child disappear together.
            remaining = fire - System.currentTimeMillis() + 5000L;
        } else {
            remaining = 0L;
        }
        // While counting, the chronometer counts down to fire, and the notification removes itself
        // remaining ms later.
        boolean counting = remaining > 0L;
        if (counting) {
            b.notification.when = fire;
            b.showWhen = true;
            b.usesChronometer = true;
            if (b.extras == null) {
                b.extras = new Bundle();
            }
            b.extras.putBoolean("android.chronometerCountDown", true);
            b.timeoutAfter = remaining;
        }

        // Both action buttons target the first pinned call only.
        String callId = ((CallEntry) CollectionUtils.first(pinned)).id;
        String notNow = t.localize("\u0e44\u0e21\u0e48\u0e2a\u0e30\u0e14\u0e27\u0e01", "Not now");
        // "Not now" opens the app with kind "call_dec" and the call id, not a broadcast.
        b.addAction(0, pendingActivityIntent(context, "call_dec", callId), notNow);

        // รับได้เมื่อเป็นออเดอร์มารับเอง ใกล้งานที่รับไว้ หรือคิวยังไม่เต็ม
        boolean canAccept = false;
        // Pickup orders and calls near a job already taken can always be accepted.
        for (Object x : pinned) {
            if (((CallEntry) x).orderAhead) { canAccept = true; break; }
        }
        if (!canAccept) {
            for (Object x : pinned) {
                if (((CallEntry) x).nearJob != null) { canAccept = true; break; }
            }
        }
        // Otherwise "Accept" appears only while dot is below cap. Example: dot 3 and cap 3 with no
        // pickup or nearby job shows only "Not now".
        if (canAccept || snap.dot < snap.cap) {
            // The accept goes straight to CallActionReceiver as a broadcast, so answering does not
            // open the app; the fixed request code makes each post replace the call id.
            PendingIntent accept = PendingIntent.getBroadcast(context, 1145712491,
                    new Intent(context, CallActionReceiver.class).setAction("th.renvalia.CALL_ACCEPT")
                            .putExtra("call_id", callId),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            String acceptTh;
            String acceptEn;
            if (hasAhead) {
                acceptTh = "\u0e23\u0e31\u0e1a\u0e2d\u0e2d\u0e40\u0e14\u0e2d\u0e23\u0e4c";
                acceptEn = "Accept order";
            } else {
                acceptTh = "\u0e08\u0e30\u0e44\u0e1b";
                acceptEn = "Accept";
            }
            b.addAction(0, accept, t.localize(acceptTh, acceptEn));
        }
        // A failing post is ignored, so the in-app cue, wake and summary below still run.
        try {
            context.getSystemService(NotificationManager.class).notify(4210, b.build());
        } catch (Throwable ignored) {}

        // เสียง+สั่น เองในแอป ตามโหมดเครื่องและค่าที่ตั้งไว้
        if (inApp) {
            AudioManager ringerAudio = context.getSystemService(AudioManager.class);
            Object filterV2;
            try {
                filterV2 = context.getSystemService(NotificationManager.class).getCurrentInterruptionFilter();
            } catch (Throwable exF) {
                filterV2 = new FailureResult(exF);
            }
            int filter = ((Number) (filterV2 instanceof FailureResult ? zero : filterV2)).intValue();
            Integer mode;
            if (ringerAudio != null) {
                mode = ringerAudio.getRingerMode();
            } else {
                mode = null;
            }
            int ro;
            if (mode == null || mode.intValue() != AudioManager.RINGER_MODE_SILENT) {
                if (mode == null || mode.intValue() != AudioManager.RINGER_MODE_VIBRATE) {
                    ro = 2;
                } else {
                    ro = 1;
                }
            } else {
                ro = 0;
            }
            SharedPreferences cuePrefs = context.getApplicationContext()
                    .getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE);
            cuePrefs.getBoolean("call_speak", true);
            boolean allowSound = cuePrefs.getBoolean("call_sound", true);
            boolean allowVib = cuePrefs.getBoolean("call_vibrate", true);
            KeyValuePair chosen;
            // Any interruption filter other than ALL or UNKNOWN blocks both. Otherwise vibration
            // needs the preference and a non-silent ringer, and sound needs the preference and a
            // normal ringer. Example: vibrate mode with both preferences on gives vibrate only.
            if (filter != NotificationManager.INTERRUPTION_FILTER_ALL
                    && filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN) {
                chosen = new KeyValuePair(Boolean.FALSE, Boolean.FALSE);
            } else {
                Boolean vibOn = allowVib && ro != 0;
                Boolean sndOn = allowSound && ro == 2;
                chosen = new KeyValuePair(sndOn, vibOn);
            }
            boolean snd = (Boolean) chosen.first;
            boolean vib = (Boolean) chosen.second;
            Log.i("CallHub", "in-app call cue sound=" + snd + " vibrate=" + vib);
            if (snd) {
                Object result;
                try {
                    // Plays the default notification sound with the communication-instant usage; a
                    // missing ringtone is skipped, and a failure is only logged.
                    Ringtone rt = RingtoneManager.getRingtone(context.getApplicationContext(),
                            RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
                    result = rt;
                    if (rt != null) {
                        rt.setAudioAttributes(new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
                                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).build());
                        rt.play();
                    }
                } catch (Throwable et) {
                    result = new FailureResult(et);
                }
                Throwable failure = NullChecks.exceptionOrNull(result);
                if (failure != null) {
                    Log.w("CallHub", "cue sound", failure);
                }
            }
            if (vib) {
                Object result;
                try {
                    Vibrator vb;
                    // SDK 31 and above reach the vibrator through VibratorManager. The -1 repeat
                    // index plays AppConfig.vibrationPattern once.
                    if (Build.VERSION.SDK_INT >= 31) {
                        VibratorManager vm = context.getSystemService(VibratorManager.class);
                        vb = (vm == null) ? null : vm.getDefaultVibrator();
                    } else {
                        vb = context.getSystemService(Vibrator.class);
                    }
                    if (vb != null) {
                        vb.vibrate(VibrationEffect.createWaveform(AppConfig.vibrationPattern, -1));
                        result = outcome;
                    } else {
                        result = null;
                    }
                } catch (Throwable ev) {
                    result = new FailureResult(ev);
                }
                Throwable failure = NullChecks.exceptionOrNull(result);
                if (failure != null) {
                    Log.w("CallHub", "cue vibrate", failure);
                }
            }
        }
        // The wake lock turns the screen on and lapses after 10 s by itself, so it needs no
        // release call.
        if (screenMode.wake) {
            PowerManager pm = context.getSystemService(PowerManager.class);
            if (pm != null) {
                try {
                    pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP
                            | PowerManager.ON_AFTER_RELEASE, "renvalia:callwake").acquire(10000L);
                } catch (Throwable ew) {
                    // outcome is still Unit unless acquire threw, so only a real failure is
                    // logged.
                    outcome = new FailureResult(ew);
                }
                Throwable failure = NullChecks.exceptionOrNull(outcome);
                if (failure != null) {
                    Log.w("CallHub", "wake", failure);
                }
            }
        }

        // หัวกลุ่มของการแจ้งเตือนคำเรียก
        NotificationBuilder summary = new NotificationBuilder(context, channelId(context));
        summary.notification.icon = R.drawable.ic_renvalia;
        summary.color = 0xFFC35224;
        summary.contentTitle = NotificationBuilder.limitLength(head);
        summary.category = "call";
        summary.groupKey = "th.renvalia.CALLS";
        summary.groupSummary = true;
        // Alerts come only from the child post, and the summary itself is silent and alerts once,
        // so a group update does not sound twice.
        summary.groupAlertBehavior = NotificationCompat.GROUP_ALERT_CHILDREN;
        summary.silent = true;
        summary.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        summary.setFlag(Notification.FLAG_AUTO_CANCEL, false);
        summary.contentIntent = pendingActivityIntent(context, "call", null);
        if (counting) {
            summary.timeoutAfter = remaining;
        }
        try {
            context.getSystemService(NotificationManager.class).notify(4215, summary.build());
        } catch (Throwable ignored) {}
    }

    public static void showHotNotification(Context context, boolean alert) {
        // No spots: remove the nearby notification and draw nothing.
        if (nearbySpots.isEmpty()) {
            try {
                context.getSystemService(NotificationManager.class).cancel(4212);
            } catch (Throwable ignored) {}
            return;
        }
        refreshChannels(context);
        TrackingPrefs t = new TrackingPrefs(context, 1);
        boolean en = t.getLang().equals("en");
        // With a position, spots are sorted nearest first; without one, SpotOrder decides the
        // order. The first one is the spot described.
        KeyValuePair here = currentPosition();
        List spots;
        if (here == null) {
            spots = CollectionUtils.sortedWith(nearbySpots, new SpotOrder(3));
        } else {
            spots = CollectionUtils.sortedWith(nearbySpots, new DistanceOrder(here, 0));
        }
        HotSpot nearest = (HotSpot) CollectionUtils.first(spots);
        Double meters;
        if (here != null) {
            meters = GeoMath.distanceMeters(((Number) here.first).doubleValue(), ((Number) here.second).doubleValue(),
                    nearest.lat, nearest.lng);
        } else {
            meters = null;
        }
        String key = nearest.key();
        int count = nearest.count;
        // The location text is the looked-up place name, else a compass direction from here, else
        // "Nearby". Names arrive later from the worker lookup, so a first post may show the
        // direction.
        String place = (String) placeNames.get(key);
        String whereText;
        if (place != null) {
            whereText = t.localize("\u0e41\u0e16\u0e27 ".concat(place), "Near ".concat(place));
        } else if (here != null) {
            Number lat = (Number) here.first;
            Number lng = (Number) here.second;
            double latV = lat.doubleValue();
            whereText = t.localize(TextJoin.concat("\u0e44\u0e1b",
                            CallParser.compassDirection(latV, lng.doubleValue(), nearest.lat, nearest.lng, false)),
                    "To the " + CallParser.compassDirection(lat.doubleValue(), lng.doubleValue(), nearest.lat, nearest.lng, true));
        } else {
            whereText = t.localize("\u0e41\u0e16\u0e27\u0e19\u0e35\u0e49", "Nearby");
        }
        // Example: nearest spot with count 4, a known distance and two other spots gives "Near …"
        // (or a direction) · 4 waiting to buy · distance away (+2 more).
        StringBuilder sb = new StringBuilder();
        sb.append(whereText);
        sb.append(t.localize(TextConcat.numberBetween(count, " \u00b7 ", " \u0e04\u0e19\u0e23\u0e2d\u0e0b\u0e37\u0e49\u0e2d"),
                " \u00b7 " + count + " waiting to buy"));
        if (meters != null) {
            sb.append(t.localize(" \u00b7 \u0e2b\u0e48\u0e32\u0e07 ".concat(BellManager.formatDistance(meters.doubleValue(), en)),
                    " \u00b7 " + BellManager.formatDistance(meters.doubleValue(), en) + " away"));
        }
        if (spots.size() > 1) {
            sb.append(t.localize(TextConcat.numberBetween(spots.size() - 1, " (+ \u0e2d\u0e35\u0e01 ", " \u0e08\u0e38\u0e14)"),
                    " (+" + (spots.size() - 1) + " more)"));
        }
        String text = sb.toString();
        NotificationBuilder b = new NotificationBuilder(context, "shop_hot");
        b.notification.icon = R.drawable.ic_renvalia;
        b.color = 0xFFC35224;
        b.contentTitle = NotificationBuilder.limitLength(t.localize(
                "\u0e04\u0e19\u0e2d\u0e22\u0e32\u0e01\u0e43\u0e2b\u0e49\u0e44\u0e1b\u0e41\u0e16\u0e27\u0e19\u0e35\u0e49",
                "People want you nearby"));
        b.contentText = NotificationBuilder.limitLength(text);
        BigTextStyle style = new BigTextStyle(0);
        style.bigText = NotificationBuilder.limitLength(text);
        b.setStyle(style);
        // A non-alerting update replaces the post without sound through FLAG_ONLY_ALERT_ONCE and
        // silent.
        boolean quiet = !alert;
        b.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, quiet);
        b.silent = quiet;
        b.contentIntent = pendingActivityIntent(context, "hot", null);
        // Cancelling first makes the next post new rather than an update, so it sounds again.
        if (alert) {
            // ยกเลิกก่อน เพื่อให้ดังใหม่
            try {
                context.getSystemService(NotificationManager.class).cancel(4212);
            } catch (Throwable ignored) {}
        }
        try {
            context.getSystemService(NotificationManager.class).notify(4212, b.build());
        } catch (Throwable ignored) {}
    }

    public static void markDisconnected() {
        try {
            // Only the first call after a connection does the work, so repeated disconnect reports
            // do not broadcast again.
            if (!connected) {
                return;
            }
            connected = false;
            // Clearing callFilter stops pumpOffers from handing off; sessionReady is left as it
            // was and sent as "cl" in the event.
            callFilter = null;
            mainHandler.post(new SimpleTask(3));
            JSONObject conn = new JSONObject().put("t", "conn").put("on", false).put("cl", sessionReady);
            broadcast(conn);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void handleMessage(Context context, JSONObject o) {
        try {
            // org.json optString returns an empty string for a missing key, so a missing type
            // reaches the default branch.
            String type = o.optString("t");
            if (type == null) return;
            // Cases that break end with the raw message forwarded to the screens. The default
            // branch, and "hot" with the feature off, return without forwarding.
            switch (type) {
                case "cm": {
                    LinkedHashMap log = chatLogs;
                    String call = o.optString("j");
                    // A "g" message changes no text: it marks as "gone" the entries in that call's
                    // log whose "p" equals the id, and is still forwarded.
                    if (o.has("g")) {
                        String gid = o.optString("g");
                        JSONArray a = (JSONArray) log.get(call);
                        if (a != null) {
                            int n = a.length();
                            for (int i = 0; i < n; i++) {
                                JSONObject x = a.optJSONObject(i);
                                if (x != null && ArgumentUtils.areEqual(x.optString("p"), gid))
                                    x.put("gone", true);
                            }
                        }
                        break;
                    }
                    String text = o.has("x") ? o.optString("x") : null;
                    String quickKey = o.has("q") ? o.optString("q") : null;
                    String photo = o.has("p") ? o.optString("p") : null;
                    // Customer entries carry "me" false with the server id and time, and only the
                    // fields present in the message.
                    JSONObject msg = new JSONObject()
                            .put("me", false).put("id", o.optString("id"))
                            .put("at", o.optLong("at"));
                    if (text != null) msg.put("x", text);
                    if (quickKey != null) msg.put("q", quickKey);
                    if (photo != null) msg.put("p", photo);
                    // The log for a call key is created on its first message.
                    Object loaded = log.get(call);
                    if (loaded == null) {
                        loaded = new JSONArray();
                        log.put(call, loaded);
                    }
                    ((JSONArray) loaded).put(msg);
                    boolean en = isEnglish(context);
                    // The spoken line is a fixed sentence for a photo, else the prefix plus the
                    // quick-reply text for "q", else the prefix plus the trimmed text. An empty
                    // result leaves said null.
                    String said;
                    if (photo != null) {
                        said = en ? "The customer sent a photo."
                                : "\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e2a\u0e48\u0e07\u0e23\u0e39\u0e1b\u0e21\u0e32";
                    } else {
                        String prefix = en ? "Message from the customer: "
                                : "\u0e02\u0e49\u0e2d\u0e04\u0e27\u0e32\u0e21\u0e08\u0e32\u0e01\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32: ";
                        String quick;
                        if (quickKey == null || (quick = CallParser.quickReply(quickKey, en)) == null) {
                            if (text == null || (quick = CharSequenceUtils.trim(text).toString()) == null
                                    || quick.length() <= 0) {
                                quick = null;
                            }
                            said = quick == null ? null : prefix.concat(quick);
                        } else {
                            said = prefix.concat(quick);
                        }
                    }
                    // Nothing to say means no speech and no notification, but the message is still
                    // forwarded to the screens.
                    if (said == null) {
                        break;
                    }
                    speak(context, said, true);
                    // The notification preview uses the same priority as the spoken line (photo,
                    // quick reply, then raw text); a missing text falls back to "".
                    String preview = text;
                    if (photo != null) {
                        String lang = context.getApplicationContext()
                                .getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE).getString("lang", "th");
                        preview = (lang == null ? "th" : lang).equals("en") ? "The customer sent a photo"
                                : "\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e2a\u0e48\u0e07\u0e23\u0e39\u0e1b\u0e21\u0e32";
                    } else {
                        String quick;
                        if (quickKey != null && (quick = CallParser.quickReply(quickKey, en)) != null) {
                            preview = quick;
                        } else if (preview == null) {
                            preview = "";
                        }
                    }
                    // Each chat message reposts under id 4211, so only the latest stays visible.
                    // Tapping removes it and opens the chat for this call key.
                    NotificationBuilder n = new NotificationBuilder(context, channelId(context));
                    n.notification.icon = R.drawable.ic_renvalia;
                    n.color = 0xFFC35224;
                    String lang = context.getApplicationContext()
                            .getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE).getString("lang", "th");
                    n.contentTitle = NotificationBuilder.limitLength((lang == null ? "th" : lang).equals("en")
                            ? "Message from the customer"
                            : "\u0e02\u0e49\u0e2d\u0e04\u0e27\u0e32\u0e21\u0e08\u0e32\u0e01\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32");
                    n.contentText = NotificationBuilder.limitLength(preview);
                    BigTextStyle style = new BigTextStyle(0);
                    style.bigText = NotificationBuilder.limitLength(preview);
                    n.setStyle(style);
                    n.priority = NotificationCompat.PRIORITY_HIGH;
                    n.category = "msg";
                    n.setFlag(Notification.FLAG_AUTO_CANCEL, true);
                    n.contentIntent = pendingActivityIntent(context, "call_chat", call);
                    Notification built = n.build();
                    try {
                        context.getSystemService(NotificationManager.class).notify(4211, built);
                    } catch (Throwable ignored) {}
                    break;
                }
                case "cvk": {
                    // An accept acknowledgement counts only while a call is current and the
                    // message has no id, a null id or the current id.
                    String cur = currentCallId;
                    if (cur != null) {
                        if (ArgumentUtils.areEqual(o.optString("a"), "acc")
                                && (!o.has("id") || o.isNull("id") || ArgumentUtils.areEqual(o.optString("id"), cur))) {
                            resolveOwnCall(context, o.optBoolean("ok"));
                        }
                    }
                    // "m" acknowledgements report the result of one of this side's chat messages,
                    // keyed by "k".
                    if (!ArgumentUtils.areEqual(o.optString("a"), "m")) break;
                    String replyKey = o.optString("k");
                    boolean ok = o.optBoolean("ok");
                    String why = o.has("code") ? o.optString("code") : null;
                    // The failure code is stored only when ok is false; a success removes any
                    // earlier code.
                    markOwnReply(replyKey, ok, ok ? null : why);
                    mainHandler.post(new AuthTaskRunnable(replyKey, why, ok));
                    break;
                }
                case "hot": {
                    if (!context.getApplicationContext()
                            .getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE)
                            .getBoolean("wants_on", false)) {
                        return;
                    }
                    HashMap names = placeNames;
                    List near = Collections.emptyList();
                    HashSet seen = seenHotKeys;
                    // Each spot is [lat, lng, count, extra]; entries with a missing coordinate are
                    // skipped and count is raised to at least 1. Example: [13.7, 100.5, 0] gives
                    // count 1.
                    JSONArray raw = o.optJSONArray("x");
                    List spots;
                    if (raw == null) {
                        spots = near;
                    } else {
                        ArrayList parsed = new ArrayList<>();
                        spots = parsed;
                        int length = raw.length();
                        for (int i = 0; i < length; i++) {
                            JSONArray item = raw.optJSONArray(i);
                            if (item != null) {
                                double lat = item.optDouble(0, Double.NaN);
                                double lng = item.optDouble(1, Double.NaN);
                                if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                                    int count = item.optInt(2, 1);
                                    parsed.add(new HotSpot(lat, lng, count < 1 ? 1 : count, item.optInt(3, 0)));
                                }
                            }
                        }
                    }
                    KeyValuePair here = currentPosition();
                    Double hereLat;
                    if (here != null) {
                        hereLat = (Double) here.first;
                    } else {
                        hereLat = null;
                    }
                    Double hereLng;
                    if (here != null) {
                        hereLng = (Double) here.second;
                    } else {
                        hereLng = null;
                    }
                    // จุดใหม่ที่ยังไม่เคยเห็น ภายใน 5 กม.
                    if (hereLat != null && hereLng != null) {
                        ArrayList close = new ArrayList<>();
                        near = close;
                        for (Object s0 : spots) {
                            HotSpot s = (HotSpot) s0;
                            if (!seen.contains(s.key())
                                    && GeoMath.distanceMeters(hereLat, hereLng, s.lat, s.lng) <= 5000.0) {
                                close.add(s0);
                            }
                        }
                    }
                    Collection fresh = near;
                    // The seen set is replaced by exactly the current keys, so a spot that drops
                    // out and comes back later is fresh again.
                    seen.clear();
                    ArrayList keys = new ArrayList<>(IterableUtils.sizeOrDefault(spots, 10));
                    for (Object s0 : spots) {
                        keys.add(((HotSpot) s0).key());
                    }
                    CollectionUtils.copyInto(keys, seen);
                    // Cached names are kept only for spots still listed.
                    names.keySet().retainAll(seen);
                    nearbySpots = spots;
                    ArrayList unknown = new ArrayList<>();
                    for (Object s0 : spots) {
                        if (!names.containsKey(((HotSpot) s0).key())) unknown.add(s0);
                    }
                    // Spots without a cached name are looked up on the worker thread in the app
                    // language, only when a Geocoder service exists.
                    if (!unknown.isEmpty() && Geocoder.isPresent()) {
                        Context ctx = context.getApplicationContext();
                        Locale loc = isEnglish(context) ? Locale.ENGLISH : new Locale("th", "TH");
                        worker.execute(new TaskRunner(ctx, loc, unknown, context, 2));
                    }
                    // Alerts only when a fresh spot exists and "hot_muted" is off; otherwise the
                    // notification updates quietly.
                    showHotNotification(context,
                            !fresh.isEmpty() && !context.getApplicationContext()
                                    .getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE)
                                    .getBoolean("hot_muted", false));
                    break;
                }
                case "vend": {
                    String dismissedId = o.optString("id");
                    // A dismissal for another id, while a different ring is active, is left alone.
                    // A matching id, or no active ring, clears the ring and cancels 4240.
                    if (dismissedId != null && VendingAlerts.activeRingId != null && !ArgumentUtils.areEqual(VendingAlerts.activeRingId, dismissedId))
                        break; // มาทีหลัง ไม่ใช่รายการที่แจ้งอยู่
                    VendingAlerts.activeRingId = null;
                    try {
                        context.getSystemService(NotificationManager.class).cancel(4240);
                    } catch (Throwable ignored) {}
                    break;
                }
                case "calls": {
                    // Stored before parsing, so the countdown and resolveOwnCall use this snapshot
                    // and its local receive time.
                    lastCallsPayload = o;
                    lastCallsTime = System.currentTimeMillis();
                    CallSnapshot snap = CallParser.parseSnapshot(o);
                    boolean accepted = false;
                    for (Object x : snap.callers) {
                        CallEntry callEntry = (CallEntry) x;
                        if (!callEntry.isPending() && !callEntry.orderAhead) { accepted = true; break; }
                    }
                    hasAcceptedCall = accepted;
                    boolean ringing = false;
                    for (Object x : snap.callers) {
                        if (((CallEntry) x).isPending()) { ringing = true; break; }
                    }
                    hasRingingCall = ringing;
                    boolean en = isEnglish(context);
                    ArrayList chatKeys = new ArrayList<>();
                    for (Object x : snap.callers) {
                        String callerKey = ((CallEntry) x).callerKey;
                        if (callerKey != null) chatKeys.add(callerKey);
                    }
                    // Chat logs are kept only for caller keys still in the snapshot, and the open
                    // keys are passed on to the main thread.
                    Set openKeys = CollectionUtils.toSet(chatKeys);
                    chatLogs.keySet().retainAll(openKeys);
                    mainHandler.post(new DispatchTask(openKeys, 9));
                    ArrayList keepIds = new ArrayList<>(IterableUtils.sizeOrDefault(snap.callers, 10));
                    for (Object x : snap.callers) {
                        keepIds.add(((CallEntry) x).id);
                    }
                    // Ids that left the snapshot are forgotten here, so a call that returns is
                    // announced again; the ring cooldown still keeps it quiet within its window.
                    seenCallIds.retainAll(CollectionUtils.toSet(keepIds));
                    long nowMs = System.currentTimeMillis();
                    for (Object x : snap.callers) {
                        recentCallIds.mark(nowMs, ((CallEntry) x).id);
                    }
                    // คำเรียกที่ยังรอรับ และยังไม่เคยพูดถึง
                    ArrayList newPending = new ArrayList<>();
                    for (Object x : snap.callers) {
                        CallEntry callEntry = (CallEntry) x;
                        if (callEntry.isPending() && !seenCallIds.contains(callEntry.id)) newPending.add(x);
                    }
                    // ดังเฉพาะที่ไม่ได้ดังไปเมื่อเร็วๆ นี้
                    ArrayList fresh = new ArrayList<>();
                    for (Object x : newPending) {
                        CallEntry callEntry = (CallEntry) x;
                        RecentMap cooldown = ringCooldown;
                        String id = callEntry.id;
                        boolean recent;
                        synchronized (cooldown) {
                            cooldown.expire(nowMs);
                            recent = cooldown.entries.containsKey(id);
                        }
                        if (!recent) fresh.add(x);
                    }
                    // The calls that ring now start their cooldown, so one that leaves and comes
                    // back within it is redrawn quietly.
                    for (Object x : fresh) ringCooldown.mark(nowMs, ((CallEntry) x).id);
                    KeyValuePair nowLoc = currentPosition();
                    // Spoken lines are grouped by shop in first-seen order, so several callers at
                    // one spot make one announcement.
                    LinkedHashMap groupsByShop = new LinkedHashMap<>();
                    for (Object x : newPending) {
                        String shop = ((CallEntry) x).shop;
                        Object lst = groupsByShop.get(shop);
                        if (lst == null) {
                            lst = new ArrayList<>();
                            groupsByShop.put(shop, lst);
                        }
                        ((List) lst).add(x);
                    }
                    for (Map.Entry e : (Set<Map.Entry>) groupsByShop.entrySet()) {
                        List group = (List) e.getValue();
                        // Distance uses the first caller in the group that has a shop or delivery
                        // location.
                        KeyValuePair from = null;
                        for (Object c0 : group) {
                            CallEntry c = (CallEntry) c0;
                            from = c.shopLoc;
                            if (from == null) from = c.deliverLoc;
                            if (from != null) break;
                        }
                        Double distance = nowLoc != null && from != null
                                ? Double.valueOf(GeoMath.distanceMeters(((Number) nowLoc.first).doubleValue(),
                                ((Number) nowLoc.second).doubleValue(), ((Number) from.first).doubleValue(),
                                ((Number) from.second).doubleValue())) : null;
                        boolean nearTakenJob = false;
                        for (Object c0 : group) {
                            if (((CallEntry) c0).nearJob != null) { nearTakenJob = true; break; }
                        }
                        // "Queue full" is said only when no caller in the group is near a job
                        // already taken and dot has reached cap.
                        boolean full = !nearTakenJob && snap.dot >= snap.cap;
                        CallEntry first = (CallEntry) CollectionUtils.first(group);
                        // Whether the group is a pickup order depends only on its first caller.
                        if (first.orderAhead) {
                            OrderDetails details = first.details;
                            String phrase;
                            // An empty description counts as none. In English it is capitalised
                            // and ends with a period after the fixed opening sentence.
                            if (details == null || (phrase = CallParser.describeRequest(details, en)).length() <= 0) {
                                phrase = null;
                            }
                            String lead;
                            if (en) {
                                String detailSentence;
                                if (phrase != null) {
                                    if (phrase.length() > 0) {
                                        phrase = Character.toUpperCase(phrase.charAt(0)) + phrase.substring(1);
                                    }
                                    detailSentence = phrase.concat(".");
                                } else {
                                    detailSentence = null;
                                }
                                lead = CollectionUtils.joinToString(
                                        ArrayUtils.filterNotNull(new String[]{
                                                "A customer ordered ahead for pickup.",
                                                detailSentence}), " ", null, null, null, 62);
                            } else {
                                lead = CollectionUtils.joinToString(
                                        ArrayUtils.filterNotNull(new String[]{
                                                "\u0e21\u0e35\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e2a\u0e31\u0e48\u0e07\u0e44\u0e27\u0e49 \u0e21\u0e32\u0e23\u0e31\u0e1a\u0e40\u0e2d\u0e07",
                                                phrase}), " ", null, null, null, 62);
                            }
                            speak(context, lead, true);
                        } else {
                            int n = group.size();
                            StringBuilder sb = new StringBuilder();
                            ArrayList detailParts = new ArrayList<>(IterableUtils.sizeOrDefault(group, 10));
                            for (Object c0 : group) {
                                CallEntry c = (CallEntry) c0;
                                ArrayList bits = new ArrayList<>();
                                OrderDetails details = c.details;
                                if (details != null) {
                                    String d = CallParser.describeRequest(details, en);
                                    if (d.length() <= 0) d = null;
                                    if (d != null) bits.add(d);
                                }
                                String note = CharSequenceUtils.trim(c.note).toString();
                                if (note.length() <= 0) note = null;
                                if (note != null) {
                                    bits.add((en ? "note: " : "\u0e42\u0e19\u0e49\u0e15 ").concat(note));
                                }
                                detailParts.add(CollectionUtils.joinToString(bits, en ? ", " : " ", null, null, null, 62));
                            }
                            // When any caller has order details, notes are spoken inside each
                            // caller's part. The separate note sentence is used only when no
                            // caller has details, so a note is never said twice.
                            boolean withOrder = false;
                            for (Object c0 : group) {
                                if (((CallEntry) c0).details != null) { withOrder = true; break; }
                            }
                            ArrayList notes = new ArrayList<>(IterableUtils.sizeOrDefault(group, 10));
                            for (Object c0 : group) {
                                notes.add(CharSequenceUtils.trim(((CallEntry) c0).note).toString());
                            }
                            ArrayList spokenNotes = new ArrayList<>();
                            for (Object n0 : notes) {
                                if (((String) n0).length() > 0) spokenNotes.add(n0);
                            }
                            // Example in English: two callers with a distance and no details or
                            // notes give "2 customers are calling from the same spot. … away,
                            // about … minutes to drive. Please park before you answer."
                            if (en) {
                                sb.append(n > 1 ? n + " customers are calling from the same spot."
                                        : "A customer is calling.");
                                if (distance != null) {
                                    sb.append(" " + CallParser.formatDistance(distance.doubleValue(), true) + " away, about "
                                            + CallParser.estimateMinutes(distance.doubleValue()) + " minutes to drive.");
                                }
                                if (nearTakenJob) {
                                    sb.append(" It is near a job you already took.");
                                }
                                if (withOrder) {
                                    if (n == 1) {
                                        String detail0 = (String) detailParts.get(0);
                                        if (detail0.length() <= 0) detail0 = null;
                                        if (detail0 != null) {
                                            if (detail0.length() > 0) {
                                                detail0 = Character.toUpperCase(detail0.charAt(0)) + detail0.substring(1);
                                            }
                                            sb.append(" " + detail0 + ".");
                                        }
                                    } else {
                                        // Numbers follow group position, and callers with an empty
                                        // part are skipped without renumbering. Example: three
                                        // callers with only the second one described give
                                        // "Customer 2: …".
                                        int idx = 0;
                                        for (Object o2 : detailParts) {
                                            int number = idx + 1;
                                            String detail = (String) o2;
                                            if (detail.length() > 0) {
                                                sb.append(" Customer " + number + ": " + detail + ".");
                                            }
                                            idx = number;
                                        }
                                    }
                                } else if (!spokenNotes.isEmpty()) {
                                    sb.append(" Note: " + CollectionUtils.joinToString(spokenNotes, ". ", null, null, null, 62) + ".");
                                }
                                sb.append(full ? " Your queue is full." : " Please park before you answer.");
                            } else {
                                sb.append(n > 1
                                        ? TextConcat.numberBetween(n,
                                        "\u0e21\u0e35\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e40\u0e23\u0e35\u0e22\u0e01 ",
                                        " \u0e04\u0e19 \u0e08\u0e38\u0e14\u0e40\u0e14\u0e35\u0e22\u0e27\u0e01\u0e31\u0e19")
                                        : "\u0e21\u0e35\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e40\u0e23\u0e35\u0e22\u0e01");
                                if (distance != null) {
                                    sb.append(" \u0e2b\u0e48\u0e32\u0e07 " + CallParser.formatDistance(distance.doubleValue(), false)
                                            + " \u0e02\u0e31\u0e1a\u0e23\u0e32\u0e27 " + CallParser.estimateMinutes(distance.doubleValue())
                                            + " \u0e19\u0e32\u0e17\u0e35");
                                }
                                if (nearTakenJob) {
                                    sb.append(" \u0e43\u0e01\u0e25\u0e49\u0e07\u0e32\u0e19\u0e17\u0e35\u0e48\u0e23\u0e31\u0e1a\u0e44\u0e27\u0e49\u0e41\u0e25\u0e49\u0e27");
                                }
                                if (withOrder) {
                                    if (n == 1) {
                                        String detail0 = (String) detailParts.get(0);
                                        if (detail0.length() <= 0) detail0 = null;
                                        if (detail0 != null) {
                                            sb.append(" ".concat(detail0));
                                        }
                                    } else {
                                        int idx = 0;
                                        for (Object o2 : detailParts) {
                                            int number = idx + 1;
                                            String s = (String) o2;
                                            if (s.length() > 0) {
                                                sb.append(" \u0e04\u0e19\u0e17\u0e35\u0e48 " + number + " " + s);
                                            }
                                            idx = number;
                                        }
                                    }
                                } else if (!spokenNotes.isEmpty()) {
                                    sb.append(" \u0e42\u0e19\u0e49\u0e15 "
                                            .concat(CollectionUtils.joinToString(spokenNotes, " ", null, null, null, 62)));
                                }
                                sb.append(full
                                        ? " \u0e04\u0e34\u0e27\u0e40\u0e15\u0e47\u0e21\u0e41\u0e25\u0e49\u0e27"
                                        : " \u0e01\u0e23\u0e38\u0e13\u0e32\u0e08\u0e2d\u0e14\u0e23\u0e16\u0e01\u0e48\u0e2d\u0e19\u0e01\u0e14\u0e15\u0e2d\u0e1a");
                            }
                            speak(context, sb.toString(), true);
                        }
                    }
                    ArrayList newIds = new ArrayList<>(IterableUtils.sizeOrDefault(newPending, 10));
                    for (Object x : newPending) {
                        newIds.add(((CallEntry) x).id);
                    }
                    // The announced ids are recorded only after speaking, so the next snapshot
                    // does not repeat them.
                    CollectionUtils.copyInto(newIds, seenCallIds);
                    String endReason = snap.endReason;
                    if (ArgumentUtils.areEqual(endReason, "x")) {
                        speak(context, en ? "The customer cancelled."
                                : "\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e22\u0e01\u0e40\u0e25\u0e34\u0e01\u0e41\u0e25\u0e49\u0e27", true);
                    } else if (ArgumentUtils.areEqual(endReason, "arr")) {
                        speak(context, en ? "You've reached the meeting point. The customer has been told."
                                : "\u0e16\u0e36\u0e07\u0e08\u0e38\u0e14\u0e19\u0e31\u0e14\u0e41\u0e25\u0e49\u0e27 \u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e44\u0e14\u0e49\u0e23\u0e31\u0e1a\u0e41\u0e08\u0e49\u0e07\u0e41\u0e25\u0e49\u0e27", true);
                    }
                    // The notification sounds only when at least one new call is outside the
                    // cooldown; otherwise it is a quiet redraw.
                    showCallNotifications(context, snap, !fresh.isEmpty());
                    // An empty snapshot removes the chat notification and every chat log.
                    if (snap.callers.isEmpty()) {
                        context.getSystemService(NotificationManager.class).cancel(4211);
                        chatLogs.clear();
                    }
                    break;
                }
                case "vring": {
                    String id = o.optString("id");
                    String name = o.optString("nm");
                    VendingAlerts.showRing(context, id, name, null);
                    break;
                }
                default:
                    return;
            }
            // ส่งต่อให้หน้าแอป
            broadcast(o);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static PendingIntent pendingActivityIntent(Context c, String kind, String payload) {
        // Equal PendingIntents share kind.hashCode and the same intent, with extras not compared,
        // so each kind keeps one PendingIntent. FLAG_UPDATE_CURRENT makes the newest payload win,
        // so a "call_chat" tap opens the most recently posted call.
        PendingIntent pending = PendingIntent.getActivity(c, kind.hashCode(),
                new Intent(c, MainActivity.class)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP)
                        .putExtra("rk_kind", kind)
                        .putExtra("rk_shop", payload),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        return pending;
    }

    public static void showStatusNotification(Context c, boolean acceptOk, boolean own) {
        refreshChannels(c);
        TrackingPrefs t = new TrackingPrefs(c, 1);
        // Three outcomes: an accepted pickup order, an accepted call, or a failure that asks for
        // an answer in the app.
        String line1 = acceptOk && own
                ? t.localize("\u0e23\u0e31\u0e1a\u0e2d\u0e2d\u0e40\u0e14\u0e2d\u0e23\u0e4c\u0e41\u0e25\u0e49\u0e27 \u00b7 \u0e1e\u0e23\u0e49\u0e2d\u0e21\u0e43\u0e19 10 \u0e19\u0e32\u0e17\u0e35 \u00b7 \u0e41\u0e15\u0e30\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e14\u0e39\u0e23\u0e32\u0e22\u0e01\u0e32\u0e23",
                "Order accepted \u00b7 ready in 10 min \u00b7 Tap to see the list")
                : acceptOk
                ? t.localize("\u0e23\u0e31\u0e1a\u0e07\u0e32\u0e19\u0e41\u0e25\u0e49\u0e27 \u00b7 \u0e41\u0e15\u0e30\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e19\u0e33\u0e17\u0e32\u0e07",
                "Accepted \u00b7 Tap to navigate")
                : t.localize("\u0e2a\u0e48\u0e07\u0e44\u0e21\u0e48\u0e2a\u0e33\u0e40\u0e23\u0e47\u0e08 \u0e41\u0e15\u0e30\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e1b\u0e34\u0e14\u0e41\u0e2d\u0e1b\u0e41\u0e25\u0e49\u0e27\u0e15\u0e2d\u0e1a",
                "Couldn't send. Tap to open the app and answer");
        NotificationBuilder b = new NotificationBuilder(c, channelId(c));
        b.notification.icon = R.drawable.ic_renvalia;
        b.color = 0xFFC35224;
        b.contentTitle = NotificationBuilder.limitLength(t.localize("\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e40\u0e23\u0e35\u0e22\u0e01", "Customer call"));
        b.contentText = NotificationBuilder.limitLength(line1);
        b.category = "status";
        // Silent on success; the failure text alerts so it is noticed.
        b.silent = acceptOk;
        b.setFlag(Notification.FLAG_AUTO_CANCEL, true);
        b.contentIntent = pendingActivityIntent(c, "call", null);
        Notification built = b.build();
        try {
            c.getSystemService(NotificationManager.class).notify(4214, built);
        } catch (Throwable ignored) {}
    }

    // ===================== ส่งข้อความในคิวทีละอัน =====================

    public static void pumpOffers() {
        // Hands off at most one queued message at a time: the head of the queue is taken only when
        // connected, the session is ready, a filter exists and no message is in flight (q.current
        // null).
        Handler handler = mainHandler;
        SimpleTask pump = pumpTask;
        // Any scheduled retry is dropped first, so this run decides the next step.
        handler.removeCallbacks(pump);
        StateFunction filter = callFilter;
        OfferQueue q = offerQueue;
        boolean ready = connected && sessionReady && filter != null;
        ArrayList order = (ArrayList) q.order;
        String key;
        if (ready && (String) q.current == null && !order.isEmpty()) {
            key = (String) CollectionUtils.first(order);
            q.current = key;
        } else {
            key = null;
        }
        if (key == null) return;
        JSONObject payload = (JSONObject) ((HashMap) q.payloads).get(key);
        if (payload == null) return;
        // The entry is reset to "sending" before the attempt, clearing an earlier "offline" mark
        // from a previous try.
        markOwnReply(key, null, null);
        // On a successful hand-off, an 8 s DispatchTask replaces any earlier timeout. This leaves at
        // most one reply deadline pending.
        if (filter != null && (Boolean) filter.invoke(payload)) {
            // ไม่มีคำตอบใน 8 วินาที: ให้ DispatchTask จัดการ
            DispatchTask timeout = new DispatchTask(key, 8);
            DispatchTask previous = pendingRetry;
            if (previous != null) handler.removeCallbacks(previous);
            pendingRetry = timeout;
            handler.postDelayed(timeout, 8000L);
            return;
        }
        // Hand-off refused: nothing is in flight any more, the entry shows "offline", and a retry
        // runs in 10 s.
        q.current = null;
        markOwnReply(key, Boolean.FALSE, "offline");
        handler.postDelayed(pump, 10000L);
    }

    public static void reset(Context context) {
        // Ends the session: connection flags, the filter, the snapshot, the call flags, the nearby
        // spots, the seen sets and the chat logs are cleared. The offer queue, the cooldown maps
        // and the spoken history are not touched here.
        try {
            connected = false;
            sessionReady = false;
            callFilter = null;
            lastCallsPayload = null;
            lastCallsTime = 0L;
            hasAcceptedCall = false;
            hasRingingCall = false;
            nearbySpots = Collections.emptyList();
            placeNames.clear();
            seenHotKeys.clear();
            seenCallIds.clear();
            chatLogs.clear();
            Handler handler = mainHandler;
            handler.post(new SimpleTask(2));
            CleanupTask cl = cleanupTask;
            if (cl != null) handler.removeCallbacks(cl);
            cleanupTask = null;
            currentCallId = null;
            pendingCallId = null;
            // Removes the call, summary, chat, nearby and status notifications; the vending ring
            // (4240) is not cancelled here.
            try {
                NotificationManager nm = context.getSystemService(NotificationManager.class);
                nm.cancel(4210);
                nm.cancel(4215);
                nm.cancel(4211);
                nm.cancel(4212);
                nm.cancel(4214);
            } catch (Throwable ignored) {}
            // The speaker is shut down and dropped, so the next speak creates a new one.
            TtsSpeaker spk = speaker;
            if (spk != null) spk.shutdown();
            speaker = null;
            JSONObject evt = new JSONObject().put("t", "reset");
            broadcast(evt);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Speaks text through the shared Speaker. honourSetting true means the call_speak preference is
     * honoured, and false speaks regardless. Only the last 20 spoken lines are kept.
     */
    public static void speak(Context c, String text, boolean honourSetting) {
        // Only "call_speak" affects this method. Lines go into the 20-line history before the
        // speaker is checked, so a line that is never heard is still recorded. Example: the 21st
        // line pushes out the oldest.
        SharedPreferences base = c.getApplicationContext()
                .getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE);
        boolean speakOn = base.getBoolean("call_speak", true);
        base.getBoolean("call_sound", true);
        base.getBoolean("call_vibrate", true);
        if (honourSetting && !speakOn) {
            Log.i("CallHub", "speak off (" + text.length() + " chars)");
            return;
        }
        BoundedDeque lines = spokenLines;
        lines.addLast(text);
        while (lines.count > 20) lines.removeFirst();
        Log.i("CallHub", "speak " + text.length() + " chars");
        TtsSpeaker s0 = speaker;
        if (s0 == null) {
            // The first speak creates the shared speaker on the application context, so it does
            // not hold an activity.
            s0 = new TtsSpeaker(Objects.requireNonNull(c.getApplicationContext()));
            speaker = s0;
        }
        String lang = c.getApplicationContext()
                .getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE)
                .getString("lang", "th");
        boolean speakEnglish = (lang != null ? lang : "th").equals("en");
        // After a failed start, lines are dropped without error.
        if (s0.failed) return;
        if (!s0.ready) {
            // ยังไม่พร้อมพูด: เก็บไว้พูดทีหลัง
            ArrayList queue = s0.queue;
            queue.add(new KeyValuePair(text, speakEnglish));
            return;
        }
        s0.speak(text, speakEnglish);
    }

    public static boolean handleOwnMessage(JSONObject o) throws JSONException {
        // Only "cv" messages are handled; anything else returns false.
        if (ArgumentUtils.areEqual(o.optString("t"), "cv")) {
            if (ArgumentUtils.areEqual(o.optString("a"), "m")) {
                String call = o.optString("j");
                String key = o.optString("k");
                // A chat message needs both a call key "j" and a message key "k"; without either
                // it returns false.
                if (call.length() != 0 && key.length() != 0) {
                    JSONObject sent = new JSONObject().put("me", true)
                            .put("k", key).put("at", System.currentTimeMillis());
                    if (o.has("x")) sent.put("x", o.optString("x"));
                    if (o.has("q")) sent.put("q", o.optString("q"));
                    if (o.has("p")) sent.put("p", o.optString("p"));
                    // While offline the entry is marked failed with code "offline" at once, but it
                    // is still queued and retried by pumpOffers.
                    if (!connected || !sessionReady) {
                        sent.put("ok", false).put("code", "offline");
                    }
                    LinkedHashMap log = chatLogs;
                    Object msgs = log.get(call);
                    if (msgs == null) {
                        msgs = new JSONArray();
                        log.put(call, msgs);
                    }
                    ((JSONArray) msgs).put(sent);
                    OfferQueue q = offerQueue;
                    HashMap payloads = (HashMap) q.payloads;
                    // A key already queued is not queued twice, though another log entry is still
                    // added for it.
                    if (key.length() != 0 && !payloads.containsKey(key)) {
                        ((ArrayList) q.order).add(key);
                        payloads.put(key, o);
                        ((HashMap) q.sources).put(key, call);
                    }
                    pumpOffers();
                    return true;
                }
            } else {
                // Other "cv" actions go straight to callFilter only while connected and ready, and
                // return its result; otherwise false.
                StateFunction filt = callFilter;
                if (filt != null && connected && sessionReady) {
                    return (Boolean) filt.invoke(o);
                }
            }
        }
        return false;
    }

    public static KeyValuePair currentPosition() {
        // Both coordinates come from ShopTrackingService's last fix; either one missing returns
        // null, so callers treat the position as unknown.
        Double lat = ShopTrackingService.lastLat;
        if (lat != null) {
            Double lng = ShopTrackingService.lastLng;
            if (lng != null) {
                return new KeyValuePair(lat, lng);
            }
        }
        return null;
    }

    // Lets checked JSON exceptions pass through methods that declare none.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable is thrown as it is; at the call
        // sites T is inferred as RuntimeException, and the return type lets callers write throw.
        throw (T) thrown;
    }
}
