/*
 * Routes Flutter method-channel calls into native Android work for the activity. The int kind,
 * fixed at construction, chooses which group of methods an instance serves: shop tracking and
 * device settings (0), microphone permission (2), schedules (3), bells and jobs (4), the call hub
 * (5), session and auth (6), and the upload queue for any other value. Quick calls reply on the
 * spot. Slow ones either hand the Result to activity.runOnExecutor or park it in a slot on the
 * activity (speechResult, voiceResult, locationResult, backgroundLocationResult,
 * audioPermissionResult), which the next identical call checks so it can refuse or skip a second
 * request. State is shared through static fields of CallHub, ShopTrackingService and
 * LaunchDataStore and through the preference files renvalia_tracking, renvalia_elsewhere and
 * renvalia_endpoints, and a spare instance serves as the OnFailureListener of the phone-number
 * hint task.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.os.SystemClock;
import android.util.Base64;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.integrity.IntegrityManagerFactory;
import com.google.android.play.core.integrity.StandardIntegrityManager;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.security.MessageDigest;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

import th.renvalia.app.CallService;
import th.renvalia.app.MainActivity;
import th.renvalia.app.ShopTrackingService;

/** Flutter method channel handler; {@code kind} selects which channel's calls it serves. */
public final class MainChannelHandler implements MethodChannel.MethodCallHandler, OnFailureListener {
    /**
     * Chooses the branch taken in onMethodCall. Values 5 and 6 delegate to handlePhoneCall and
     * handleAuthCall. Any value without its own case falls into the upload-queue branch, including
     * the 1 that phoneHint passes when it builds a handler only for its onFailure.
     */
    public final int kind;
    /**
     * Owner of the pending-Result slots, and the Context used for system services, preferences,
     * intents and permission requests in every branch.
     */
    public final MainActivity activity;

    public MainChannelHandler(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    /**
     * Serves kind 5: the call hub snapshot, the foreground call service, speech input, the
     * phone-number hint, turning hot spots on or off, muting, alert settings and debug hooks. A
     * JSONException raised while building JSON leaves this method, and onMethodCall rethrows it as
     * a RuntimeException instead of replying.
     */
    private void handlePhoneCall(MethodCall call, MethodChannel.Result result) throws JSONException {
        MainActivity activity = this.activity;
        String method = call.method;
        if (method != null) {
            switch (method) {
                case "state": {
                    // Null when no position is known. Every spot is still listed in that case, but
                    // each one gets null for both dir and dist.
                    KeyValuePair keyValuePair = CallHub.currentPosition();
                    boolean directionsEnabled = CallHub.isEnglish(activity);
                    Iterable iterable = CallHub.nearbySpots;
                    // The size argument is only a starting capacity. The loop below adds exactly
                    // one map per spot whatever that capacity is.
                    ArrayList arrayList = new ArrayList(IterableUtils.sizeOrDefault(iterable, 10));
                    for (HotSpot hotSpot : (Iterable<HotSpot>) iterable) {
                        // The pair's first and second are read as the latitude and longitude of
                        // the current position and are measured against the spot's lat and lng.
                        Double distance = keyValuePair != null ? Double.valueOf(GeoMath.distanceMeters(((Number) keyValuePair.first).doubleValue(), ((Number) keyValuePair.second).doubleValue(), hotSpot.lat, hotSpot.lng)) : null;
                        // Each spot becomes a map with the keys lat, lng, n, mine, name, dir and
                        // dist. The name is looked up in placeNames under the spot's key, and the
                        // compass text for dir is produced with the isEnglish flag read above.
                        arrayList.add(MapUtils.mapOf(new KeyValuePair("lat", hotSpot.lat), new KeyValuePair("lng", hotSpot.lng), new KeyValuePair("n", hotSpot.count), new KeyValuePair("mine", hotSpot.mine), new KeyValuePair("name", CallHub.placeNames.get(hotSpot.key())), new KeyValuePair("dir", keyValuePair != null ? CallParser.compassDirection(((Number) keyValuePair.first).doubleValue(), ((Number) keyValuePair.second).doubleValue(), hotSpot.lat, hotSpot.lng, directionsEnabled) : null), new KeyValuePair("dist", distance)));
                    }
                    KeyValuePair connectedPair = new KeyValuePair("connected", CallHub.connected);
                    KeyValuePair sessionPair = new KeyValuePair("cl", CallHub.sessionReady);
                    JSONObject lastCalls = CallHub.lastCallsPayload;
                    // The last calls JSON is sent as a string, not as a map, so the Dart side has
                    // to parse it. It stays null until a payload has been stored.
                    KeyValuePair callsPair = new KeyValuePair("calls", lastCalls != null ? lastCalls.toString() : null);
                    KeyValuePair callsAtPair = new KeyValuePair("callsAt", CallHub.lastCallsTime);
                    KeyValuePair hotPair = new KeyValuePair("hot", arrayList);
                    // requireNonNull makes a null chatLogs throw NullPointerException out of
                    // onMethodCall instead of replying. Otherwise the logs travel as a JSON
                    // string, in the same way as calls.
                    JSONObject chatJson = new JSONObject(Objects.requireNonNull(CallHub.chatLogs));
                    KeyValuePair chatPair = new KeyValuePair("chat", chatJson.toString());
                    // Mode 0 is MODE_PRIVATE. "renvalia_tracking" is the same file the setWantsOn,
                    // setCallAlerts and setHotMuted branches write.
                    SharedPreferences sharedPreferences = activity.getApplicationContext().getSharedPreferences("renvalia_tracking", 0);
                    // hotMuted reads back the flag that setHotMuted writes, and it is false when
                    // that flag was never set.
                    result.success(MapUtils.mapOf(connectedPair, sessionPair, callsPair, callsAtPair, hotPair, chatPair, new KeyValuePair("hotMuted", sharedPreferences.getBoolean("hot_muted", false))));
                    return;
                }
                // Clearing running before stopService means the next fgUpdate starts a new
                // foreground service instead of only posting a notification for a service that is
                // going away.
                case "fgStop":
                    CallService.running = false;
                    activity.stopService(new Intent(activity, CallService.class));
                    result.success(true);
                    return;
                // A null title or text becomes an empty string. The reply is true when the
                // notification was posted or the service start call returned, and false when
                // either of them threw.
                case "fgUpdate": {
                    String title = (String) call.argument("title");
                    if (title == null) {
                        title = "";
                    }
                    String text = (String) call.argument("text");
                    String body = text != null ? text : "";
                    boolean shown;
                    // While the service runs, the text is changed by re-posting notification 4231
                    // as built by LaunchDataStore. Otherwise the service is started with the text
                    // carried in its title and text extras.
                    if (CallService.running) {
                        try {
                            activity.getSystemService(NotificationManager.class).notify(4231, LaunchDataStore.buildCallNotification(activity, title, body));
                            shown = true;
                        } catch (Throwable th) {
                            shown = false;
                        }
                    } else {
                        try {
                            activity.startForegroundService(new Intent(activity, CallService.class).putExtra("title", title).putExtra("text", body));
                            shown = true;
                        } catch (Exception e) {
                            Log.w("CallSvc", "start", e);
                            shown = false;
                        }
                    }
                    result.success(shown);
                    return;
                }
                // A missing json argument is parsed as an empty object. Any throw, including
                // malformed JSON, turns into a false reply. Otherwise the reply is whatever
                // handleOwnMessage returns.
                case "send": {
                    Object sent;
                    try {
                        String json = (String) call.argument("json");
                        sent = CallHub.handleOwnMessage(new JSONObject(json != null ? json : "{}"));
                    } catch (Throwable th) {
                        sent = Boolean.FALSE;
                    }
                    result.success(sent);
                    return;
                }
                case "callCard": {
                    // keepAliveState is the card state kept on the activity. The open flag is
                    // stored on every call, but a close only has an effect while the state is
                    // armed.
                    CallCardState callCardState = activity.keepAliveState;
                    boolean open = ArgumentUtils.areEqual(call.argument("open"), Boolean.TRUE);
                    callCardState.open = open;
                    // armed is cleared before exitAfterKeyguard runs, so a second close message
                    // does not trigger the exit again. The job argument must be exactly true for
                    // true to be passed on.
                    if (!open && callCardState.armed) {
                        callCardState.armed = false;
                        activity.exitAfterKeyguard(ArgumentUtils.areEqual(call.argument("job"), Boolean.TRUE));
                    }
                    result.success(null);
                    return;
                }
                case "listen": {
                    // Only one recognition may be pending. While speechResult holds a Result, a
                    // new listen call replies null at once and the first caller keeps its slot.
                    if (activity.speechResult != null) {
                        result.success(null);
                        return;
                    }
                    // Only lang equal to en selects en-US. Anything else, including a missing
                    // argument, asks the recognizer for th-TH. MAX_RESULTS of 1 requests a single
                    // transcription.
                    boolean english = ArgumentUtils.areEqual(call.argument("lang"), "en");
                    Intent intent = new Intent("android.speech.action.RECOGNIZE_SPEECH").putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form").putExtra("android.speech.extra.LANGUAGE", english ? "en-US" : "th-TH").putExtra("android.speech.extra.MAX_RESULTS", 1);
                    String prompt = (String) call.argument("prompt");
                    if (prompt == null) {
                        prompt = "";
                    }
                    Intent promptIntent = intent.putExtra("android.speech.extra.PROMPT", prompt);
                    boolean launched;
                    try {
                        activity.startActivityForResult(promptIntent, 4713);
                        launched = true;
                    } catch (Throwable th) {
                        launched = false;
                    }
                    // On a successful launch the Result is parked in speechResult and answered
                    // later for request code 4713. When no activity can take the intent,
                    // startActivityForResult throws and the call replies null right away.
                    if (launched) {
                        activity.speechResult = result;
                        return;
                    }
                    result.success(null);
                    return;
                }
                case "phoneHint": {
                    // A second hint request while one is pending replies null and leaves the
                    // pending request and its slot untouched.
                    if (activity.voiceResult != null) {
                        result.success(null);
                        return;
                    }
                    // The slot is filled before the task starts, so both the onFailure of the
                    // kind-1 handler and the catch below can find it and answer it.
                    activity.voiceResult = result;
                    try {
                        HintClient client = new HintClientImpl(activity, new HintClientOptions());
                        PhoneHintRequest request = new PhoneHintRequest(0);
                        // Play services' SignInClient.getPhoneNumberHintIntent (API method 1653).
                        Task task = client.getPhoneNumberHintIntent(request);
                        ActivityCallback callback = new ActivityCallback(activity, 10);
                        // A failure goes to a fresh MainChannelHandler, whose onFailure replies
                        // null and empties voiceResult.
                        task.addOnSuccessListener(new CallbackAdapter(callback, 17)).addOnFailureListener(new MainChannelHandler(activity, 1));
                    } catch (Throwable th) {
                        // Reached when the client or its task cannot be created. The caller still
                        // gets a null reply, and the slot is freed for the next attempt.
                        MethodChannel.Result pending = activity.voiceResult;
                        if (pending != null) {
                            pending.success(null);
                        }
                        activity.voiceResult = null;
                    }
                    return;
                }
                case "setWantsOn": {
                    // Only an explicit true turns wanting on. The stored wants_on flag is
                    // rewritten only when it differs from the new value.
                    boolean wantsOn = ArgumentUtils.areEqual(call.argument("on"), Boolean.TRUE);
                    HashSet set = CallHub.seenHotKeys;
                    SharedPreferences wantsPrefs = activity.getApplicationContext().getSharedPreferences("renvalia_tracking", 0);
                    if (wantsPrefs.getBoolean("wants_on", false) != wantsOn) {
                        wantsPrefs.edit().putBoolean("wants_on", wantsOn).apply();
                    }
                    if (!wantsOn) {
                        // Clearing and the hot broadcast happen only when there is something to
                        // clear, so repeated off calls do not keep broadcasting.
                        if (!CallHub.nearbySpots.isEmpty() || !set.isEmpty()) {
                            // The list is replaced with an immutable empty list rather than
                            // cleared. Code elsewhere must therefore reassign nearbySpots rather
                            // than add to it.
                            CallHub.nearbySpots = Collections.emptyList();
                            CallHub.placeNames.clear();
                            set.clear();
                            // The broadcast object carries only t set to hot, with no spot data in
                            // it.
                            JSONObject hotUpdate = new JSONObject().put("t", "hot");
                            CallHub.broadcast(hotUpdate);
                        }
                        // Turning off also cancels notification 4212 and deletes the shop_hot
                        // channel. Each of these steps swallows its own errors, so the reply is
                        // still true.
                        try {
                            activity.getSystemService(NotificationManager.class).cancel(4212);
                        } catch (Throwable ignored) {
                        }
                        NotificationManager notificationManager = activity.getSystemService(NotificationManager.class);
                        NotificationChannel channel;
                        try {
                            channel = notificationManager.getNotificationChannel("shop_hot");
                        } catch (Throwable th) {
                            channel = null;
                        }
                        // The channel is deleted only after getNotificationChannel has found it,
                        // so an absent channel is left alone and a lookup failure skips the
                        // delete.
                        if (channel != null) {
                            try {
                                notificationManager.deleteNotificationChannel("shop_hot");
                            } catch (Throwable ignored) {
                            }
                        }
                    }
                    result.success(true);
                    return;
                }
                case "debugSpoken":
                    // Only debuggable builds get the spoken lines, joined with newlines. Other
                    // builds get null.
                    result.success(activity.isDebuggable() ? CollectionUtils.joinToString(CallHub.spokenLines, "\n", null, null, null, 62) : null);
                    return;
                case "debugFrame":
                    // Feeds a raw JSON frame to handleMessage as if it had arrived from outside.
                    // Errors are swallowed, and the reply tells only whether the build is
                    // debuggable, not whether the frame was handled.
                    if (activity.isDebuggable()) {
                        try {
                            String json = (String) call.argument("json");
                            CallHub.handleMessage(activity, new JSONObject(json != null ? json : "{}"));
                        } catch (Throwable ignored) {
                        }
                    }
                    result.success(Boolean.valueOf(activity.isDebuggable()));
                    return;
                case "debugSay":
                    // Speaks the given text through CallHub in debuggable builds only. A missing
                    // text is spoken as an empty string.
                    if (activity.isDebuggable()) {
                        String text = (String) call.argument("text");
                        CallHub.speak(activity, text != null ? text : "", false);
                    }
                    result.success(Boolean.valueOf(activity.isDebuggable()));
                    return;
                case "setCallAlerts": {
                    // Each flag is on unless its argument is exactly false, so a missing argument
                    // counts as on. For example, speak=false alone gives speak off, sound on and
                    // vibrate on.
                    boolean speakOff = ArgumentUtils.areEqual(call.argument("speak"), Boolean.FALSE);
                    boolean speak = !speakOff;
                    boolean sound = !ArgumentUtils.areEqual(call.argument("sound"), Boolean.FALSE);
                    boolean vibrate = !ArgumentUtils.areEqual(call.argument("vibrate"), Boolean.FALSE);
                    CallAlertSettings requested = new CallAlertSettings(speak, sound, vibrate);
                    SharedPreferences alertPrefs = activity.getApplicationContext().getSharedPreferences("renvalia_tracking", 0);
                    // Stored values default to true. The new settings are written, and the
                    // channels refreshed, only when they differ from what is already stored.
                    if (!new CallAlertSettings(alertPrefs.getBoolean("call_speak", true), alertPrefs.getBoolean("call_sound", true), alertPrefs.getBoolean("call_vibrate", true)).equals(requested)) {
                        alertPrefs.edit().putBoolean("call_speak", speak).putBoolean("call_sound", sound).putBoolean("call_vibrate", vibrate).apply();
                        // Turning speech off also shuts down and drops the text-to-speech speaker.
                        // This happens only as part of a change, so a call that repeats an already
                        // stored speak-off leaves any live speaker running.
                        if (speakOff) {
                            TtsSpeaker ttsSpeaker = CallHub.speaker;
                            if (ttsSpeaker != null) {
                                ttsSpeaker.shutdown();
                            }
                            CallHub.speaker = null;
                        }
                        CallHub.refreshChannels(activity);
                    }
                    result.success(true);
                    return;
                }
                case "setHotMuted": {
                    SharedPreferences mutePrefs = activity.getApplicationContext().getSharedPreferences("renvalia_tracking", 0);
                    // Written on every call, with no change check. Only an explicit true mutes,
                    // and the state branch reads the value back as hotMuted.
                    mutePrefs.edit().putBoolean("hot_muted", ArgumentUtils.areEqual(call.argument("muted"), Boolean.TRUE)).apply();
                    result.success(true);
                    return;
                }
                default:
                    break;
            }
        }
        // Reached for a null method name or for one that has no case above.
        result.notImplemented();
    }

    /**
     * Serves kind 6: session storage, the signed-out-elsewhere marker, endpoint configuration and
     * Play Integrity tokens. The NoSuchAlgorithmException from the SHA-256 lookup in integrity is
     * rethrown by onMethodCall as a RuntimeException.
     */
    private void handleAuthCall(MethodCall call, MethodChannel.Result result) throws NoSuchAlgorithmException {
        MainActivity activity = this.activity;
        // The session store comes from its factory for this activity and backs saveFromLogin,
        // refreshToken, clear, state and getAccess.
        SessionStore sessionStore = SessionStore.factory.getInstance(activity);
        String method = call.method;
        if (method != null) {
            // Reason reported when the device was signed out without a known cause.
            String defaultWhy = "elsewhere";
            switch (method) {
                case "saveFromLogin":
                    // The SessionTask runs on the activity's executor and is handed the Result, so
                    // the reply comes from that task rather than from this method.
                    activity.runOnExecutor(result, new SessionTask(sessionStore, call, 0));
                    return;
                case "elsewhereAck":
                    // The whole renvalia_elsewhere file is wiped with commit, which writes on this
                    // thread before the reply. Notification 4250 is then cancelled, and a failure
                    // to cancel it is ignored.
                    activity.getApplicationContext().getSharedPreferences("renvalia_elsewhere", 0).edit().clear().commit();
                    try {
                        activity.getSystemService(NotificationManager.class).cancel(4250);
                    } catch (Throwable ignored) {
                    }
                    result.success(true);
                    return;
                case "elsewhere": {
                    String from = (String) call.argument("from");
                    if (from == null) {
                        from = "app";
                    }
                    String why = (String) call.argument("why");
                    // from defaults to app. why is narrowed to gone or invalid, and any other or
                    // missing value becomes elsewhere; for example, why=expired is passed on as
                    // elsewhere.
                    SignOutNotifier.signOutDevice(activity, from, ArgumentUtils.areEqual(why, "gone") ? "gone" : ArgumentUtils.areEqual(why, "invalid") ? "invalid" : defaultWhy);
                    result.success(true);
                    return;
                }
                // All three URLs must pass Endpoints.isAllowedUrl. If any of them fails, nothing
                // is written and the reply is false. A missing build number is stored as 0.
                case "configure": {
                    String api = (String) call.argument("api");
                    String live = (String) call.argument("live");
                    String cdn = (String) call.argument("cdn");
                    Integer num = (Integer) call.argument("build");
                    int buildNumber = num != null ? num.intValue() : 0;
                    String dev = (String) call.argument("dev");
                    boolean configured = true;
                    if (Endpoints.isAllowedUrl(activity, api) && Endpoints.isAllowedUrl(activity, live) && Endpoints.isAllowedUrl(activity, cdn)) {
                        SharedPreferences.Editor editor = activity.getApplicationContext().getSharedPreferences("renvalia_endpoints", 0).edit().putString("api", api).putString("live", live).putString("cdn", cdn).putInt("build", buildNumber);
                        // "dev" is stored only when present and matching ID_PATTERN. Otherwise the
                        // previously stored value is kept.
                        if (dev != null && Endpoints.ID_PATTERN.matches(dev)) {
                            editor.putString("dev", dev);
                        }
                        // commit writes synchronously, so the new endpoints are saved before the
                        // true reply goes out.
                        editor.commit();
                    } else {
                        configured = false;
                    }
                    result.success(configured);
                    return;
                }
                case "refreshToken": {
                    String refresh = null;
                    // optString returns an empty string for a missing key, and the length check
                    // turns that into a null reply. Callers therefore see null both when there is
                    // no session and when the session has no refresh token.
                    JSONObject session = sessionStore.session;
                    if (session != null) {
                        String optRefresh = session.optString("refresh");
                        if (optRefresh != null && optRefresh.length() > 0) {
                            refresh = optRefresh;
                        }
                    }
                    result.success(refresh);
                    return;
                }
                case "clear":
                    sessionStore.clear();
                    result.success(true);
                    return;
                case "state": {
                    Boolean signedIn = sessionStore.validSession();
                    String shopId = sessionStore.shopId();
                    JSONObject session = sessionStore.session;
                    // revoked is false when there is no session or when the session has no revoked
                    // flag.
                    Boolean revoked = session != null && session.optBoolean("revoked");
                    Long serverNow = sessionStore.serverNowEstimate();
                    Boolean elsewhere = SignOutNotifier.wasSignedOut(activity);
                    // A missing why key in renvalia_elsewhere, as after elsewhereAck has cleared
                    // the file, is reported as elsewhere.
                    String why = activity.getApplicationContext().getSharedPreferences("renvalia_elsewhere", 0).getString("why", null);
                    result.success(MapUtils.mapOf(new KeyValuePair("signedIn", signedIn), new KeyValuePair("shopId", shopId), new KeyValuePair("revoked", revoked), new KeyValuePair("serverNow", serverNow), new KeyValuePair("elsewhere", elsewhere), new KeyValuePair("signedOutWhy", why != null ? why : defaultWhy)));
                    return;
                }
                case "getAccess":
                    // Follows the same executor path as saveFromLogin but with a different
                    // SessionTask mode, so the task answers the Result.
                    activity.runOnExecutor(result, new SessionTask(sessionStore, call, 1));
                    return;
                case "integrity": {
                    // A missing payload is hashed as the empty string, so a nonce is produced on
                    // every call.
                    String payload = (String) call.argument("payload");
                    String nonceSource = payload == null ? "" : payload;
                    IntegrityContext integrityContext = new IntegrityContext(activity);
                    // callbackChain2 wraps pendingResult and the chain that holds the Result. The
                    // token request, a prepare failure, a synchronous throw and the timer all
                    // report to it.
                    CallbackChain callbackChain = new CallbackChain(5, activity, result);
                    PendingResult pendingResult = new PendingResult();
                    CallbackChain callbackChain2 = new CallbackChain(6, pendingResult, callbackChain);
                    // Give up after eight seconds if no token arrives.
                    integrityContext.handler.postDelayed(new DelayedAction(callbackChain2, 7), 8000L);
                    MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                    byte[] bytes = nonceSource.getBytes(StandardCharsets.UTF_8);
                    // Flags 11 combine URL_SAFE, NO_WRAP and NO_PADDING. The 32-byte SHA-256
                    // digest therefore becomes a 43-character URL-safe string with no trailing =
                    // and no newline.
                    String nonce = Base64.encodeToString(messageDigest.digest(bytes), 11);
                    TokenRequest tokenRequest = new TokenRequest(nonce, callbackChain2, integrityContext, 2);
                    StandardIntegrityManager.StandardIntegrityTokenProvider standardIntegrityTokenProvider = integrityContext.tokenProvider;
                    // A token provider already cached on the IntegrityContext is used directly,
                    // which skips the prepare step.
                    if (standardIntegrityTokenProvider != null) {
                        tokenRequest.invoke(standardIntegrityTokenProvider);
                        return;
                    }
                    try {
                        // Google Cloud project number (placeholder)
                        Task task = IntegrityManagerFactory.createStandard(integrityContext.context).prepareIntegrityToken(StandardIntegrityManager.PrepareIntegrityTokenRequest.builder().setCloudProjectNumber(0L).build());
                        // A successful prepare goes to callbackChain3, which is built from the
                        // context and the pending token request. A prepare failure goes to
                        // callbackChain2, the same place the timer reports to.
                        CallbackChain callbackChain3 = new CallbackChain(7, integrityContext, tokenRequest);
                        task.addOnSuccessListener(new CallbackAdapter(callbackChain3, 22)).addOnFailureListener(new CallbackAdapter(callbackChain2, 23));
                    } catch (Throwable th) {
                        // A synchronous throw, for example while creating the manager, is reported
                        // to callbackChain2 with null.
                        callbackChain2.invoke(null);
                    }
                    return;
                }
                default:
                    break;
            }
        }
        // Reached for a null method name or for one that has no case above.
        result.notImplemented();
    }

    /**
     * Failure listener for the phone-number hint task. The exception is ignored, any pending hint
     * Result gets null, and the slot is freed for the next phoneHint call.
     */
    @Override
    public void onFailure(Exception e) {
        MainActivity mainActivity = this.activity;
        MethodChannel.Result result = mainActivity.voiceResult;
        if (result != null) {
            result.success(null);
        }
        mainActivity.voiceResult = null;
    }

    /**
     * A plain substring test over the words, not a whole-word match. For example, the text xiaomi
     * redmi with the list [redmi] gives true, and an empty list gives false. Each element must be
     * a String.
     */
    private static boolean containsAny(String text, List words) {
        for (Object word : words) {
            if (text.contains((String) word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches on kind. Each inner switch compares the method name, and a null name or one with
     * no case falls through to notImplemented for that group.
     */
    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        MainActivity activity = this.activity;
        switch (this.kind) {
            case 0: {
                // Shared empty result, used for unknown keep-alive pages and when the
                // battery-exemption permission is missing.
                List emptyList = Collections.emptyList();
                // A TrackingPrefs is built fresh on each call. Its prefs field is used directly
                // below for keys that have no helper.
                TrackingPrefs trackingPrefs = new TrackingPrefs(activity, 1);
                String method = call.method;
                if (method != null) {
                    switch (method) {
                        case "shopSound": {
                            // A null cue plays nothing, and the reply is null either way.
                            String cue = (String) call.argument("cue");
                            if (cue != null) {
                                ShopSound.play(activity, cue);
                            }
                            result.success(null);
                            return;
                        }
                        case "requestBackgroundLocation":
                            // checkPermission returns 0 for PERMISSION_GRANTED. If background
                            // location is already granted, the reply is true and no prompt is
                            // shown.
                            if (NotificationCompatHelper.checkPermission(activity, "android.permission.ACCESS_BACKGROUND_LOCATION") == 0) {
                                result.success(Boolean.TRUE);
                                return;
                            }
                            // Fine location must already be held before background location is
                            // asked for. Without it the reply is false and no dialog opens.
                            if (NotificationCompatHelper.checkPermission(activity, "android.permission.ACCESS_FINE_LOCATION") == 0) {
                                // A pending background request makes this call fail with the busy
                                // error, whose message trackingPrefs.localize picks from the two
                                // strings.
                                if (activity.backgroundLocationResult != null) {
                                    result.error("busy", trackingPrefs.localize("\u0e01\u0e33\u0e25\u0e31\u0e07\u0e02\u0e2d\u0e2d\u0e22\u0e39\u0e48", "Already requesting"), null);
                                    return;
                                }
                                activity.backgroundLocationResult = result;
                                // The Result waits in backgroundLocationResult for request code
                                // 4712. The elapsedRealtime stamp comes from a monotonic clock
                                // that wall-clock changes do not affect.
                                activity.lastSettingsRequestTime = SystemClock.elapsedRealtime();
                                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_BACKGROUND_LOCATION"}, 4712);
                                return;
                            }
                            result.success(Boolean.FALSE);
                            return;
                        case "openKeepAlivePage": {
                            // A missing page is treated as an empty name and, like any unknown
                            // name, yields no targets.
                            String page = (String) call.argument("page");
                            if (page == null) {
                                page = "";
                            }
                            List list;
                            switch (page) {
                                case "huawei_launch":
                                    // Several component targets per page cover different
                                    // system-manager packages, and openKeepAliveSettings is given
                                    // the whole list to work through.
                                    list = ListUtils.listOf(new KeepAliveTarget[]{KeepAlivePages.component("com.huawei.systemmanager/com.huawei.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                                            KeepAlivePages.component("com.hihonor.systemmanager/com.hihonor.systemmanager.startupmgr.ui.StartupNormalAppListActivity"),
                                            KeepAlivePages.component("com.huawei.systemmanager/com.huawei.systemmanager.appcontrol.activity.StartupAppControlActivity"),
                                            KeepAlivePages.component("com.huawei.systemmanager/com.huawei.systemmanager.optimize.process.ProtectActivity")});
                                    break;
                                case "xiaomi_autostart":
                                    list = ListUtils.listOf(new KeepAliveTarget[]{KeepAlivePages.component("com.miui.securitycenter/com.miui.permcenter.autostart.AutoStartManagementActivity"),
                                            new KeepAliveTarget("brand", "miui.intent.action.OP_AUTO_START", null, null, 28)});
                                    break;
                                case "transsion_autostart":
                                    list = ListUtils.listOf(new KeepAliveTarget[]{KeepAlivePages.component("com.transsion.phonemaster/com.cyin.himgr.autostart.AutoStartActivity"),
                                            KeepAlivePages.component("com.transsion.phonemanager/com.itel.autobootmanager.activity.AutoBootMgrActivity")});
                                    break;
                                case "vivo_background":
                                    list = ListUtils.listOf(new KeepAliveTarget[]{KeepAlivePages.component("com.vivo.permissionmanager/com.vivo.permissionmanager.activity.BgStartUpManagerActivity"),
                                            KeepAlivePages.component("com.iqoo.secure/com.iqoo.secure.ui.phoneoptimize.BgStartUpManager"),
                                            KeepAlivePages.component("com.iqoo.secure/com.iqoo.secure.ui.phoneoptimize.AddWhiteListActivity"),
                                            KeepAlivePages.component("com.vivo.abe/com.vivo.applicationbehaviorengine.ui.ExcessivePowerManagerActivity")});
                                    break;
                                case "oppo_background":
                                    list = ListUtils.listOf(new KeepAliveTarget[]{KeepAlivePages.component("com.coloros.safecenter/com.coloros.safecenter.permission.startup.StartupAppListActivity"),
                                            KeepAlivePages.component("com.coloros.safecenter/com.coloros.safecenter.startupapp.StartupAppListActivity"),
                                            KeepAlivePages.component("com.oppo.safe/com.oppo.safe.permission.startup.StartupAppListActivity"),
                                            KeepAlivePages.component("com.oneplus.security/com.oneplus.security.chainlaunch.view.ChainLaunchAppListActivity"),
                                            KeepAlivePages.component("com.coloros.oppoguardelf/com.coloros.powermanager.fuelgaue.PowerUsageModelActivity")});
                                    break;
                                case "xiaomi_battery": {
                                    // The extras map holds exactly the literal strings shown for
                                    // package_name and package_label.
                                    Map map = MapUtils.mapOf(new KeyValuePair("package_name", "{app}"),
                                            new KeyValuePair("package_label", "{label}"));
                                    list = ListUtils.listOf(new KeepAliveTarget("brand", null,
                                            "com.miui.powerkeeper/com.miui.powerkeeper.ui.HiddenAppsConfigActivity",
                                            map, 10));
                                    break;
                                }
                                default:
                                    list = emptyList;
                                    break;
                            }
                            // Whatever openKeepAliveSettings returns for the targets is the reply.
                            result.success(activity.openKeepAliveSettings(new ArrayList(list)));
                            return;
                        }
                        case "online": {
                            ConnectivityManager connectivityManager = activity.getSystemService(ConnectivityManager.class);
                            NetworkCapabilities capabilities = null;
                            if (connectivityManager != null) {
                                try {
                                    capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.getActiveNetwork());
                                } catch (Throwable th) {
                                    capabilities = null;
                                }
                            }
                            // Online means the active network has both INTERNET and VALIDATED, i.e.
                            // the system has confirmed it reaches the internet. No manager, no
                            // active network, or a throw gives false.
                            result.success(capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                    && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
                            return;
                        }
                        case "status": {
                            Intent batteryIntent;
                            try {
                                // Registering a null receiver for the sticky BATTERY_CHANGED
                                // broadcast returns the last battery intent without leaving a
                                // receiver registered. If this throws, null is passed to
                                // batteryInfo.
                                batteryIntent = activity.registerReceiver(null,
                                        new IntentFilter("android.intent.action.BATTERY_CHANGED"));
                            } catch (Throwable th) {
                                batteryIntent = null;
                            }
                            KeyValuePair battery = ArgumentUtils.batteryInfo(batteryIntent);
                            Boolean active = trackingPrefs.isActive();
                            KeyValuePair activePair = new KeyValuePair("active", active);
                            // running needs both the stored running flag and the live static
                            // serviceRunning, so a flag left true after the service has died reads
                            // as false.
                            Boolean running = trackingPrefs.prefs.getBoolean("running", false) && ShopTrackingService.serviceRunning;
                            KeyValuePair runningPair = new KeyValuePair("running", running);
                            boolean trackingActive = trackingPrefs.isActive();
                            boolean serviceRunning = ShopTrackingService.serviceRunning;
                            ShopTrackingService service = ShopTrackingService.instance;
                            // openHere also needs a live service instance with location on, marked
                            // active, not checking status and not stopped. A null instance gives
                            // false.
                            boolean serviceOpen = service != null && service.locationActive && service.active
                                    && !service.checkingStatus && !service.stopped;
                            Boolean openHere = trackingActive && serviceRunning && serviceOpen;
                            KeyValuePair openHerePair = new KeyValuePair("openHere", openHere);
                            KeyValuePair shopIdPair = new KeyValuePair("shopId", trackingPrefs.getShopId());
                            KeyValuePair backendPair = new KeyValuePair("backend", trackingPrefs.getBackend());
                            KeyValuePair latPair = new KeyValuePair("lat", ShopTrackingService.lastLat);
                            KeyValuePair lngPair = new KeyValuePair("lng", ShopTrackingService.lastLng);
                            KeyValuePair devPair = new KeyValuePair("dev", trackingPrefs.prefs.getString("dev", null));
                            Long lastSentAt = trackingPrefs.prefs.getLong("last_sent_at", 0L);
                            KeyValuePair lastSentPair = new KeyValuePair("lastSentAt", lastSentAt);
                            // lastAckAt takes the newer of the in-memory lastChangeAt and the
                            // stored last_ack_at; for example, 1000 and 900 give 1000.
                            Long lastAckAt = Math.max(ShopTrackingService.lastChangeAt, trackingPrefs.prefs.getLong("last_ack_at", 0L));
                            KeyValuePair lastAckPair = new KeyValuePair("lastAckAt", lastAckAt);
                            Long lastFixAt = trackingPrefs.prefs.getLong("last_fix_at", 0L);
                            KeyValuePair lastFixPair = new KeyValuePair("lastFixAt", lastFixAt);
                            Boolean gpsProblem = trackingPrefs.prefs.getBoolean("gps_problem", false);
                            KeyValuePair gpsProblemPair = new KeyValuePair("gpsProblem", gpsProblem);
                            String mode = trackingPrefs.prefs.getString("mode", "roam");
                            // mode is reported as roam when nothing is stored.
                            KeyValuePair modePair = new KeyValuePair("mode", mode != null ? mode : "roam");
                            KeyValuePair closeAtPair = new KeyValuePair("closeAt", trackingPrefs.getCloseAt());
                            AlarmManager alarmManager = activity.getSystemService(AlarmManager.class);
                            // Below API 31 exact alarms need no grant, so the value is true. From
                            // 31 it asks canScheduleExactAlarms. A missing AlarmManager gives
                            // false.
                            Boolean exactAlarm = alarmManager != null ? (Build.VERSION.SDK_INT < 31 || alarmManager.canScheduleExactAlarms()) : false;
                            KeyValuePair exactAlarmPair = new KeyValuePair("exactAlarm", exactAlarm);
                            // battery and charging are the two halves of the pair that batteryInfo
                            // built from the sticky intent.
                            KeyValuePair batteryPair = new KeyValuePair("battery", battery.first);
                            KeyValuePair chargingPair = new KeyValuePair("charging", battery.second);
                            result.success(MapUtils.mapOf(activePair, runningPair, openHerePair, shopIdPair, backendPair,
                                    latPair, lngPair, devPair, lastSentPair, lastAckPair, lastFixPair, gpsProblemPair,
                                    modePair, closeAtPair, exactAlarmPair, batteryPair, chargingPair));
                            return;
                        }
                        case "appInfo": {
                            PackageInfo packageInfo;
                            try {
                                // Looks up the app's own package. The checked
                                // NameNotFoundException is wrapped in a RuntimeException, which
                                // leaves onMethodCall.
                                packageInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
                            } catch (PackageManager.NameNotFoundException e) {
                                throw new RuntimeException(e);
                            }
                            String versionName = packageInfo.versionName;
                            KeyValuePair versionNamePair = new KeyValuePair("versionName", versionName == null ? "" : versionName);
                            int sdk = Build.VERSION.SDK_INT;
                            // From API 28 the full long version code is read. Older releases widen
                            // the int versionCode.
                            Long versionCode = sdk >= 28 ? packageInfo.getLongVersionCode() : (long) packageInfo.versionCode;
                            KeyValuePair versionCodePair = new KeyValuePair("versionCode", versionCode);
                            Long updatedAt = packageInfo.lastUpdateTime;
                            KeyValuePair updatedPair = new KeyValuePair("updatedAt", updatedAt);
                            Long installedAt = packageInfo.firstInstallTime;
                            KeyValuePair installedPair = new KeyValuePair("installedAt", installedAt);
                            String manufacturer = Build.MANUFACTURER;
                            // Null maker, model and os strings become empty strings, so those map
                            // values are never null.
                            KeyValuePair makerPair = new KeyValuePair("maker", manufacturer == null ? "" : manufacturer);
                            String model = Build.MODEL;
                            KeyValuePair modelPair = new KeyValuePair("model", model == null ? "" : model);
                            Integer sdkValue = sdk;
                            KeyValuePair sdkPair = new KeyValuePair("sdk", sdkValue);
                            String release = Build.VERSION.RELEASE;
                            result.success(MapUtils.mapOf(versionNamePair, versionCodePair, updatedPair, installedPair,
                                    makerPair, modelPair, sdkPair, new KeyValuePair("os", release == null ? "" : release)));
                            return;
                        }
                        case "flushLater":
                            // scheduleFlush is given the activity, and the reply is true at once,
                            // before any flush runs.
                            AppHelpers.scheduleFlush(activity);
                            result.success(Boolean.TRUE);
                            return;
                        case "setCloseAt": {
                            Number at = (Number) call.argument("at");
                            // A missing at is stored as 0, and the CLOSE_AT intent is then sent to
                            // the tracking service. A failure to start the service is swallowed,
                            // and the reply is still true.
                            trackingPrefs.setCloseAt(at != null ? at.longValue() : 0L);
                            try {
                                activity.startService(new Intent(activity, ShopTrackingService.class)
                                        .setAction("th.renvalia.CLOSE_AT"));
                            } catch (Throwable ignored) {
                            }
                            result.success(Boolean.TRUE);
                            return;
                        }
                        case "stop":
                            // The active flag is cleared and lastCloseReason is set from the bye
                            // argument, possibly to null, before stopService is called. The reply
                            // is true whether or not a service was running.
                            trackingPrefs.setActive(false);
                            ShopTrackingService.lastCloseReason = (String) call.argument("bye");
                            activity.stopService(new Intent(activity, ShopTrackingService.class));
                            result.success(Boolean.TRUE);
                            return;
                        case "start": {
                            String shopId = (String) call.argument("shopId");
                            // shopId wins when present. Without it, uid is stored under shop_id,
                            // and the old uid key is removed either way.
                            String owner = shopId == null ? (String) call.argument("uid") : shopId;
                            trackingPrefs.prefs.edit().putString("shop_id", owner).remove("uid").apply();
                            String dev = (String) call.argument("dev");
                            // Passing a null dev to putString removes the key, so a start without
                            // dev erases the stored one.
                            trackingPrefs.prefs.edit().putString("dev", dev).apply();
                            String backend = (String) call.argument("backend");
                            // backend falls back to cf. cfg and profile below are written only
                            // when given, so their earlier values survive a start that omits them.
                            trackingPrefs.prefs.edit().putString("backend", backend == null ? "cf" : backend).apply();
                            String cfg = (String) call.argument("cfg");
                            if (cfg != null) {
                                trackingPrefs.prefs.edit().putString("cfg_backend", cfg).apply();
                            }
                            String profile = (String) call.argument("profile");
                            if (profile != null) {
                                trackingPrefs.prefs.edit().putString("profile_json", profile).apply();
                            }
                            String mode = (String) call.argument("mode");
                            // fixed stores the pin coordinates, each of which may be null, and
                            // roam clears the pin. Any other mode text leaves the stored mode
                            // unchanged.
                            if (mode != null) {
                                if (mode.equals("fixed")) {
                                    Number pinLat = (Number) call.argument("pinLat");
                                    Double lat = pinLat != null ? Double.valueOf(pinLat.doubleValue()) : null;
                                    Number pinLng = (Number) call.argument("pinLng");
                                    trackingPrefs.setMode(true, lat,
                                            pinLng != null ? Double.valueOf(pinLng.doubleValue()) : null);
                                } else if (mode.equals("roam")) {
                                    trackingPrefs.setMode(false, null, null);
                                }
                            }
                            // hasArgument tells a missing closeAt, which keeps the stored value,
                            // apart from an explicit null, which stores 0.
                            if (call.hasArgument("closeAt")) {
                                Number closeAt = (Number) call.argument("closeAt");
                                trackingPrefs.setCloseAt(closeAt != null ? closeAt.longValue() : 0L);
                            }
                            // Only an explicit true resumes. A fresh start stamps last_sent_at
                            // with the current wall-clock time, and a resume keeps the stored
                            // value.
                            boolean resume = ArgumentUtils.areEqual(call.argument("resume"), Boolean.TRUE);
                            trackingPrefs.setActive(true);
                            // Tracking is marked active and any earlier GPS problem is cleared
                            // before startTracking. Both stay set even if startTracking then
                            // fails.
                            trackingPrefs.setGpsProblem(false);
                            if (!resume) {
                                long currentTimeMillis = System.currentTimeMillis();
                                trackingPrefs.prefs.edit().putLong("last_sent_at", currentTimeMillis).apply();
                            }
                            try {
                                // openLat and openLng are cast to Double inside the try. A value
                                // of another type therefore ends as a start_failed error, just
                                // like any exception thrown by startTracking.
                                ArgumentUtils.startTracking(activity, (Double) call.argument("openLat"), (Double) call.argument("openLng"),
                                        resume);
                                result.success(Boolean.TRUE);
                                return;
                            } catch (Exception e) {
                                result.error("start_failed", e.getMessage(), null);
                                return;
                            }
                        }
                        case "requestIgnoreBatteryOptimizations": {
                            // An app that is already exempt gets done, and no screen opens.
                            if (activity.getSystemService(PowerManager.class)
                                    .isIgnoringBatteryOptimizations(activity.getPackageName())) {
                                result.success("done");
                                return;
                            }
                            // The dialog target is offered only when
                            // REQUEST_IGNORE_BATTERY_OPTIMIZATIONS is granted. Otherwise an empty
                            // list goes to openKeepAliveSettings, and its return value is the
                            // reply in both cases.
                            List targets = NotificationCompatHelper.checkPermission(activity,
                                    "android.permission.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS") == 0
                                    ? ListUtils.listOf(new KeepAliveTarget("dialog",
                                    "android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS", null, null, 20))
                                    : emptyList;
                            result.success(activity.openKeepAliveSettings(new ArrayList(targets)));
                            return;
                        }
                        case "debugFallbackTimes": {
                            // Release builds store null, which removes the key, so no override
                            // survives there.
                            boolean debuggable = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
                            String json = debuggable ? (String) call.argument("json") : null;
                            trackingPrefs.prefs.edit().putString("debug_fallback_times", json).apply();
                            // The reply tells the caller whether the override was accepted.
                            result.success(debuggable);
                            return;
                        }
                        case "keepAliveInfo": {
                            String manufacturer = Build.MANUFACTURER;
                            String brand = Build.BRAND;
                            // Manufacturer and brand are joined with a space and lowercased with
                            // Locale.ROOT, so the checks below behave the same under any device
                            // locale.
                            String device = TextJoin.concat(manufacturer == null ? "" : manufacturer, " ", brand == null ? "" : brand)
                                    .toLowerCase(Locale.ROOT);
                            // The string is split on runs of characters other than a to z and 0 to
                            // 9, and empty pieces are kept. For example, an empty manufacturer
                            // with brand Samsung gives " samsung" and the tokens "" and samsung.
                            Pattern pattern = Pattern.compile("[^a-z0-9]+");
                            Matcher matcher = pattern.matcher(device);
                            List tokens;
                            if (!matcher.find()) {
                                tokens = ListUtils.listOf(device.toString());
                            } else {
                                ArrayList parts = new ArrayList(10);
                                int start = 0;
                                // The do-while starts from the match that the find above already
                                // located. After the last separator, the rest of the string
                                // becomes the final token; for example, a-b gives the tokens a and
                                // b.
                                do {
                                    parts.add(device.subSequence(start, matcher.start()).toString());
                                    start = matcher.end();
                                } while (matcher.find());
                                parts.add(device.subSequence(start, device.length()).toString());
                                tokens = parts;
                            }
                            // The token set is used only for itel, which must match as a whole
                            // token.
                            Set tokenSet = CollectionUtils.toSet(tokens);
                            DeviceBrand deviceBrand;
                            // The first match wins in this order, so a string that names two
                            // vendors gets the earlier one; for example, oneplus oneplus gives
                            // OPPO. Every name except itel is matched as a substring.
                            if (containsAny(device, ListUtils.listOf(new String[]{"xiaomi", "redmi", "poco"}))) {
                                deviceBrand = DeviceBrand.XIAOMI;
                            } else if (containsAny(device, ListUtils.listOf(new String[]{"oppo", "realme", "oneplus"}))) {
                                deviceBrand = DeviceBrand.OPPO;
                            } else if (containsAny(device, ListUtils.listOf(new String[]{"vivo", "iqoo"}))) {
                                deviceBrand = DeviceBrand.VIVO;
                            } else if (containsAny(device, ListUtils.listOf(new String[]{"huawei", "honor"}))) {
                                deviceBrand = DeviceBrand.HUAWEI;
                            } else if (device.contains("samsung")) {
                                deviceBrand = DeviceBrand.SAMSUNG;
                            } else if (!device.contains("infinix") && !device.contains("tecno")
                                    && !tokenSet.contains("itel") && !device.contains("transsion")) {
                                // Reached only when none of infinix, tecno, itel or transsion is
                                // present. Any one of them gives TRANSSION.
                                deviceBrand = DeviceBrand.OTHER;
                            } else {
                                deviceBrand = DeviceBrand.TRANSSION;
                            }
                            KeyValuePair brandPair = new KeyValuePair("brand", deviceBrand.key);
                            List pages;
                            // The switch maps by ordinal, so it depends on the declaration order
                            // of DeviceBrand, and reordering the enum would hand brands the wrong
                            // pages. Ordinals 4 and 6 get no pages, and any other ordinal with no
                            // case throws IllegalStateException.
                            switch (deviceBrand.ordinal()) {
                                case 0:
                                    pages = ListUtils.listOf(new String[]{"xiaomi_autostart", "xiaomi_battery"});
                                    break;
                                case 1:
                                    pages = ListUtils.listOf("oppo_background");
                                    break;
                                case 2:
                                    pages = ListUtils.listOf("vivo_background");
                                    break;
                                case 3:
                                    pages = ListUtils.listOf("huawei_launch");
                                    break;
                                case 4:
                                case 6:
                                    pages = emptyList;
                                    break;
                                case 5:
                                    pages = ListUtils.listOf("transsion_autostart");
                                    break;
                                default:
                                    throw new IllegalStateException("no pages for brand " + deviceBrand);
                            }
                            // battery reports whether the app is already exempt from battery
                            // optimizations.
                            Boolean batteryIgnored = activity.getSystemService(PowerManager.class)
                                    .isIgnoringBatteryOptimizations(activity.getPackageName());
                            result.success(MapUtils.mapOf(brandPair, new KeyValuePair("pages", pages),
                                    new KeyValuePair("battery", batteryIgnored)));
                            return;
                        }
                        case "fbEmulator": {
                            // Only debuggable builds keep the host. Release builds store null,
                            // which removes fb_emu_host. Unlike debugFallbackTimes, the reply is
                            // true either way.
                            String host = (activity.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 ? (String) call.argument("host")
                                    : null;
                            trackingPrefs.prefs.edit().putString("fb_emu_host", host).apply();
                            result.success(Boolean.TRUE);
                            return;
                        }
                        case "shopSoundPrepare": {
                            Context applicationContext = activity.getApplicationContext();
                            // Preparation is posted to ShopSound's handler with the application
                            // context rather than the activity. The reply is null and is sent
                            // before that work has run.
                            ShopSound.handler.post(new ContextRunnable(applicationContext, 2));
                            result.success(null);
                            return;
                        }
                        case "openExactAlarmSettings": {
                            boolean opened;
                            // The exact-alarm settings screen exists only from API 31. Earlier
                            // releases reply false.
                            if (Build.VERSION.SDK_INT >= 31) {
                                try {
                                    // The package: URI points the settings screen at this app, and
                                    // NEW_TASK lets it start as a task of its own. Any throw gives
                                    // a false reply.
                                    activity.startActivity(new Intent("android.settings.REQUEST_SCHEDULE_EXACT_ALARM",
                                            Uri.parse("package:" + activity.getPackageName())).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                                    opened = true;
                                } catch (Throwable th) {
                                    opened = false;
                                }
                            } else {
                                opened = false;
                            }
                            result.success(opened);
                            return;
                        }
                        case "setLang": {
                            // Anything other than en, including a missing lang, is stored as th.
                            String lang = !ArgumentUtils.areEqual((String) call.argument("lang"), "en") ? "th" : "en";
                            trackingPrefs.prefs.edit().putString("lang", lang).apply();
                            result.success(Boolean.TRUE);
                            return;
                        }
                        case "setMode": {
                            // Only mode equal to fixed counts as fixed, and anything else counts
                            // as roam. The stored mode, roam when unset, is compared first, and
                            // setMode and the MODE intent run only on a change, which also clears
                            // any pin.
                            boolean fixed = ArgumentUtils.areEqual(call.argument("mode"), "fixed");
                            String currentMode = trackingPrefs.prefs.getString("mode", "roam");
                            if (fixed != (currentMode != null ? currentMode : "roam").equals("fixed")) {
                                trackingPrefs.setMode(fixed, null, null);
                                try {
                                    activity.startService(new Intent(activity, ShopTrackingService.class)
                                            .setAction("th.renvalia.MODE"));
                                } catch (Throwable ignored) {
                                }
                            }
                            result.success(Boolean.TRUE);
                            return;
                        }
                        case "isIgnoringBatteryOptimizations":
                            // Reports the exemption state without opening anything.
                            result.success(activity.getSystemService(PowerManager.class)
                                    .isIgnoringBatteryOptimizations(activity.getPackageName()));
                            return;
                        case "requestPrecise":
                            // A pending precise request gets the busy error. Otherwise the Result
                            // waits in locationResult for request code 4711, which asks for fine
                            // and coarse location together.
                            if (activity.locationResult != null) {
                                result.error("busy",
                                        trackingPrefs.localize("\u0e01\u0e33\u0e25\u0e31\u0e07\u0e02\u0e2d\u0e2d\u0e22\u0e39\u0e48",
                                        "Already requesting"), null);
                                return;
                            }
                            activity.locationResult = result;
                            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.ACCESS_FINE_LOCATION",
                                    "android.permission.ACCESS_COARSE_LOCATION"}, 4711);
                            return;
                        default:
                            break;
                    }
                }
                result.notImplemented();
                return;
            }
            case 2: {
                // kind is read once and shared by request and status. Microphone is the only kind
                // that is actually checked.
                String permissionKind = (String) call.argument("kind");
                String method = call.method;
                if (method != null) {
                    switch (method) {
                        case "request":
                            // Only a microphone request without RECORD_AUDIO opens a dialog. Any
                            // other kind, or a microphone that is already granted, replies true at
                            // once.
                            if (ArgumentUtils.areEqual(permissionKind, "microphone")
                                    && NotificationCompatHelper.checkPermission(activity, "android.permission.RECORD_AUDIO") != 0) {
                                if (activity.audioPermissionResult != null) {
                                    // The busy message follows the lang that setLang stored in
                                    // renvalia_tracking. en gives Already requesting, and any
                                    // other value, or none, gives the other text.
                                    String lang = activity.getApplicationContext()
                                            .getSharedPreferences("renvalia_tracking", 0)
                                            .getString("lang", "th");
                                    result.error("busy",
                                            (lang != null ? lang : "th").equals("en")
                                            ? "Already requesting"
                                            : "\u0e01\u0e33\u0e25\u0e31\u0e07\u0e02\u0e2d\u0e2d\u0e22\u0e39\u0e48",
                                            null);
                                    return;
                                }
                                activity.audioPermissionResult = result;
                                // The Result waits in audioPermissionResult for request code 4715.
                                ActivityCompat.requestPermissions(activity, new String[]{"android.permission.RECORD_AUDIO"}, 4715);
                                return;
                            }
                            result.success(Boolean.TRUE);
                            return;
                        case "locRationale":
                            // True when the system would show a rationale for either of the two
                            // location permissions.
                            result.success(ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_FINE_LOCATION")
                                    || ActivityCompat.shouldShowRequestPermissionRationale(activity, "android.permission.ACCESS_COARSE_LOCATION"));
                            return;
                        case "status": {
                            String permissionStatus;
                            // Every kind other than microphone reports granted, as does a
                            // microphone request when RECORD_AUDIO is granted.
                            if (ArgumentUtils.areEqual(permissionKind, "microphone")
                                    && NotificationCompatHelper.checkPermission(activity, "android.permission.RECORD_AUDIO") != 0) {
                                permissionStatus = "denied";
                            } else {
                                permissionStatus = "granted";
                            }
                            result.success(permissionStatus);
                            return;
                        }
                        default:
                            break;
                    }
                }
                result.notImplemented();
                return;
            }
            case 3: {
                String method = call.method;
                if (method != null) {
                    switch (method) {
                        case "setSchedule":
                            // Saves the schedule JSON together with its dev and shop values, then
                            // replies with the same debug info that status returns.
                            ScheduleHelper.saveSchedule(activity, (String) call.argument("json"), (String) call.argument("dev"),
                                    (String) call.argument("shop"));
                            result.success(ScheduleHelper.getDebugInfo(activity));
                            return;
                        case "debugCheckNow":
                            // updateSchedule runs only in debuggable builds, and the reply only
                            // tells whether it ran.
                            if (activity.isDebuggable()) {
                                ScheduleHelper.updateSchedule(activity);
                            }
                            result.success(activity.isDebuggable());
                            return;
                        case "status":
                            result.success(ScheduleHelper.getDebugInfo(activity));
                            return;
                        default:
                            break;
                    }
                }
                result.notImplemented();
                return;
            }
            case 4: {
                String method = call.method;
                if (method != null) {
                    switch (method) {
                        case "jobPushState":
                            // Most bell and job calls run on the activity's executor, and the task
                            // answers the Result when it finishes.
                            activity.runOnExecutor(result, new ActivityTask(activity, 2));
                            return;
                        case "jobTopic":
                            activity.runOnExecutor(result, new BellRequestAction(activity, call, 7));
                            return;
                        case "takeLaunch": {
                            // The launch data is handed out once. It is read and then cleared, so
                            // a second takeLaunch replies null until new data is stored.
                            Map launch = LaunchDataStore.launchData;
                            LaunchDataStore.launchData = null;
                            result.success(launch);
                            return;
                        }
                        case "bellRadius":
                            activity.runOnExecutor(result, new BellRequestAction(activity, call, 4));
                            return;
                        case "bellCheck":
                            activity.runOnExecutor(result, new BellRequestAction(activity, call, 5));
                            return;
                        case "bellRearm":
                            activity.runOnExecutor(result, new BellRequestAction(activity, call, 2));
                            return;
                        case "bellsInit":
                            activity.runOnExecutor(result, new BellRequestAction(activity, call, 0));
                            return;
                        case "debugBellPush": {
                            // Non-debuggable builds get null, and nothing is run.
                            if (!activity.isDebuggable()) {
                                result.success(null);
                                return;
                            }
                            Map map = (Map) call.argument("data");
                            if (map == null) {
                                map = Collections.emptyMap();
                            }
                            // Every value is turned into a string, null included, and key order is
                            // kept. For example, {lat: 1.5} becomes {lat: "1.5"}, and a missing
                            // data map becomes an empty one.
                            Map data = new LinkedHashMap(MapUtils.mapCapacity(map.size()));
                            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                                data.put(entry.getKey(), String.valueOf(entry.getValue()));
                            }
                            activity.runOnExecutor(result, new PairTask(2, activity, data));
                            return;
                        }
                        case "bellsClear":
                            activity.runOnExecutor(result, new ActivityTask(activity, 1));
                            return;
                        case "bellArm":
                            activity.runOnExecutor(result, new BellRequestAction(call, activity, 1));
                            return;
                        case "bellFav":
                            activity.runOnExecutor(result, new BellRequestAction(activity, call, 3));
                            return;
                        case "setMyPos":
                            activity.runOnExecutor(result, new BellRequestAction(call, activity, 6));
                            return;
                        case "bellsGet":
                            // bellsGet builds its status map on the calling thread instead of
                            // using the executor.
                            result.success(BellManager.buildStatusMap(activity));
                            return;
                        default:
                            break;
                    }
                }
                result.notImplemented();
                return;
            }
            // The checked exceptions of the two helpers are rethrown unchecked, so they leave
            // onMethodCall instead of producing an error reply.
            case 5:
                try {
                    handlePhoneCall(call, result);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
                return;
            case 6:
                try {
                    handleAuthCall(call, result);
                } catch (NoSuchAlgorithmException e) {
                    throw new RuntimeException(e);
                }
                return;
            default: {
                // Upload-queue branch, also reached by kind 1 and any other unmatched kind. The
                // queue comes from the factory's shared instance for this activity.
                OpQueue uploadQueue = OpQueue.queueFactory.getSharedInstance(activity);
                String method = call.method;
                if (method != null) {
                    switch (method) {
                        case "flushNow":
                            // Schedules work with no delay and also starts a run on the queue's
                            // executor. The reply is true without waiting for either.
                            uploadQueue.scheduleWork(0L);
                            uploadQueue.executor.execute(new DelayedAction(uploadQueue, 4));
                            result.success(Boolean.TRUE);
                            return;
                        case "flushAndWait":
                            // flushAndWait, enqueue and status run on the activity's executor, so
                            // their replies arrive when the task finishes.
                            activity.runOnExecutor(result, new QueueTask(uploadQueue, call, 1));
                            return;
                        case "enqueue":
                            activity.runOnExecutor(result, new QueueTask(uploadQueue, call, 0));
                            return;
                        case "status":
                            activity.runOnExecutor(result, new PairTask(1, activity, uploadQueue));
                            return;
                        case "clear":
                            // clear runs on the calling thread and finishes before the true reply.
                            uploadQueue.clear();
                            result.success(Boolean.TRUE);
                            return;
                        default:
                            break;
                    }
                }
                result.notImplemented();
                return;
            }
        }
    }
}
