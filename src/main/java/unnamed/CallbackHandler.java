/*
 * Bundles several small callbacks behind one class, each using its untyped target differently.
 * They are a view matcher over an array of classes, a step that releases stored offers, a task
 * listener whose action depends on mode, a video sink feeding a capture source, and the Flutter
 * method-channel handler for a voice bridge. The method handler reads the call name and acts on
 * the bridge's activity, wake lock or shared preferences. It answers success for every known name
 * and notImplemented for unknown or null names. Each handler casts target to its own type, so an
 * instance used through a different interface fails with ClassCastException.
 */
package unnamed;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.concurrent.ScheduledFuture;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;

import th.renvalia.app.VoiceService;

public final class CallbackHandler implements VideoSink, ViewMatcher, MethodChannel.MethodCallHandler, OnCompleteListener, Step {
    public final int mode;
    public final Object target;

    public CallbackHandler(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public boolean matches(View view) {
        // Returns true on the first class the view is an instance of; an empty array matches
        // nothing.
        for (Object type : ((Class[]) this.target)) {
            if (((Class) type).isInstance(view)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public Object perform() {
        WorkInitializer initializer = (WorkInitializer) this.target;
        // Each offer the store returns for this filter is released with arguments 1 and false, and
        // the step then yields null.
        for (Offer offer : (Iterable<Offer>) ((OfferStore) initializer.store).filter(new IllegalCharReporter(11))) {
            ((OfferReleaser) initializer.releaser).release(offer, 1, false);
        }
        return null;
    }

    @Override
    public void onComplete(Task task) {
        int mode = this.mode;
        Object target = this.target;
        // Mode 3 finishes a wakeful intent and mode 4 completes a pending task source with null.
        // Any other mode cancels a scheduled future without interrupting it if it is already
        // running. The task's own result is never read.
        switch (mode) {
            case 3: {
                WakeLockHolder.completeWakefulIntent((Intent) target);
                return;
            }
            case 4: {
                ((CompletionHolder) target).source.trySetResult(null);
                return;
            }
            default: {
                ((ScheduledFuture) target).cancel(false);
            }
        }
    }

    /**
     * Forwards each received frame straight to the source's capturer observer.
     */
    @Override
    public void onFrame(VideoFrame frame) {
        ((VideoSource) this.target).getCapturerObserver().onFrameCaptured(frame);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        VoiceBridge bridge = (VoiceBridge) this.target;
        // outcome stays Unit unless topic syncing throws, in which case it holds a FailureResult
        // for the logging check below; only one switch case runs, so the cases never share it.
        Object outcome = Unit.INSTANCE;
        // Both getClass() calls throw NullPointerException on a null call or result before any
        // work is done.
        call.getClass();
        result.getClass();
        String method = call.method;
        if (method != null) {
            String name = "";
            // reply begins as the same default string as name and is replaced only by an operator
            // name that was read successfully.
            Object reply = name;
            TelephonyManager telephonyManager = null;
            switch (method) {
                case "carrier": {
                    Object phoneService = bridge.activity.getSystemService("phone");
                    // A missing or non-telephony service leaves telephonyManager null, and the
                    // default reply is sent unchanged.
                    if (phoneService instanceof TelephonyManager) {
                        telephonyManager = (TelephonyManager) phoneService;
                    }
                    if (telephonyManager != null) {
                        Object operator;
                        try {
                            String networkOperatorName = telephonyManager.getNetworkOperatorName();
                            operator = networkOperatorName;
                            // A blank network operator name falls back to the SIM operator name.
                            if (CharSequenceUtils.isBlank(networkOperatorName)) {
                                operator = telephonyManager.getSimOperatorName();
                            }
                        } catch (Throwable e) {
                            // Any failure while reading is captured rather than thrown, and the
                            // default reply is kept.
                            operator = new FailureResult(e);
                        }
                        if (!(operator instanceof FailureResult)) {
                            reply = operator;
                        }
                        reply.getClass();
                        // The reply is trimmed and then cut to at most 24 characters; for example,
                        // a name that trims to 30 characters returns only its first 24.
                        reply = CharSequenceUtils.take(24, CharSequenceUtils.trim((String) reply).toString());
                    }
                    result.success(reply);
                    return;
                }
                case "keepOn": {
                    // Only an argument equal to Boolean.TRUE turns the flag on; anything else,
                    // including null, clears it.
                    boolean keepOn = ArgumentUtils.areEqual(call.arguments, Boolean.TRUE);
                    Activity activity = bridge.activity;
                    if (keepOn) {
                        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {
                        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }
                    result.success(null);
                    return;
                }
                case "lockScreen": {
                    // Lock-screen behaviour uses the same Boolean.TRUE test, so any other argument
                    // turns it off.
                    LockScreenFlags.apply(bridge.activity, ArgumentUtils.areEqual(call.arguments, Boolean.TRUE));
                    result.success(null);
                    return;
                }
                case "problemTopic": {
                    Context context = bridge.activity;
                    Object arguments = call.arguments;
                    String topic;
                    if (arguments instanceof String) {
                        topic = (String) arguments;
                    } else {
                        topic = null;
                    }
                    context.getClass();
                    // A non-string argument, or one that fails the topic pattern, becomes null,
                    // and a null topic clears the stored value.
                    if (topic == null || !PushProblemNotifier.topicPattern.matches(topic)) {
                        topic = null;
                    }
                    // Preferences are written and topics resynced only when the validated topic
                    // differs from the stored one, so repeating the same call changes nothing.
                    if (!ArgumentUtils.areEqual(topic, PushProblemNotifier.getTopic(context))) {
                        SharedPreferences.Editor editor = context.getApplicationContext()
                                .getSharedPreferences("rk_problem_push", 0).edit();
                        if (topic == null) {
                            editor.remove("topic");
                        } else {
                            editor.putString("topic", topic);
                        }
                        editor.apply();
                        try {
                            BellManager.syncTopics(context);
                        } catch (Throwable e) {
                            outcome = new FailureResult(e);
                        }
                        // A sync failure is only logged, and the Flutter side still receives
                        // success.
                        Throwable error = NullChecks.exceptionOrNull(outcome);
                        if (error != null) {
                            Log.w("Problems", "topics", error);
                        }
                    }
                    result.success(null);
                    return;
                }
                case "proximity": {
                    boolean enable = ArgumentUtils.areEqual(call.arguments, Boolean.TRUE);
                    PowerManager.WakeLock wakeLock = bridge.wakeLock;
                    if (enable) {
                        // A new lock is made only when none is held, so repeated enable calls keep
                        // a single lock.
                        if (wakeLock == null || !wakeLock.isHeld()) {
                            Object powerService = bridge.activity.getSystemService("power");
                            powerService.getClass();
                            PowerManager powerManager = (PowerManager) powerService;
                            // On devices without proximity wake-lock support, enabling does
                            // nothing but still reports success.
                            if (powerManager.isWakeLockLevelSupported(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK)) {
                                PowerManager.WakeLock newWakeLock = powerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "demoapp:voice");
                                // The lock is acquired with a 14,400,000 ms timeout, so it
                                // releases itself after four hours even if disable is never
                                // called.
                                newWakeLock.acquire(14400000L);
                                bridge.wakeLock = newWakeLock;
                            }
                        }
                    } else {
                        if (wakeLock != null) {
                            try {
                                // The release flag keeps the screen off until the proximity sensor
                                // no longer reports a nearby object. Any exception is ignored so
                                // that the field below is still cleared.
                                wakeLock.release(PowerManager.RELEASE_FLAG_WAIT_FOR_NO_PROXIMITY);
                            } catch (Throwable e) {}
                        }
                        bridge.wakeLock = null;
                    }
                    result.success(null);
                    return;
                }
                case "pushTopic": {
                    Context context = bridge.activity;
                    Object arguments = call.arguments;
                    String topic;
                    if (arguments instanceof String) {
                        topic = (String) arguments;
                    } else {
                        topic = null;
                    }
                    context.getClass();
                    // Same flow as problemTopic, but the topic is checked against the voice-push
                    // id pattern and stored in the voice-push preferences.
                    if (topic == null || !VoicePushHandler.vIdPattern.matches(topic)) {
                        topic = null;
                    }
                    if (!ArgumentUtils.areEqual(topic, VoicePushHandler.getTopic(context))) {
                        SharedPreferences.Editor editor = context.getApplicationContext()
                                .getSharedPreferences("rk_voice_push", 0).edit();
                        if (topic == null) {
                            editor.remove("topic");
                        } else {
                            editor.putString("topic", topic);
                        }
                        editor.apply();
                        try {
                            BellManager.syncTopics(context);
                        } catch (Throwable e) {
                            outcome = new FailureResult(e);
                        }
                        Throwable error = NullChecks.exceptionOrNull(outcome);
                        if (error != null) {
                            Log.w("Voice", "topics", error);
                        }
                    }
                    result.success(null);
                    return;
                }
                case "ring": {
                    Activity activity = bridge.activity;
                    Object ringArgument = call.argument("");
                    // The ring id is required, and a missing value throws NullPointerException.
                    // Name and shop are optional, and name keeps its default when absent.
                    ringArgument.getClass();
                    String ringId = (String) ringArgument;
                    String ringName = (String) call.argument("name");
                    if (ringName != null) {
                        name = ringName;
                    }
                    String shop = (String) call.argument("shop");
                    VendingAlerts.showRing(activity, ringId, name, shop);
                    result.success(null);
                    return;
                }
                case "ringCancel": {
                    Context context = bridge.activity;
                    String ringId = (call.arguments instanceof String ? ((String) call.arguments) : null);
                    context.getClass();
                    // The notification is cancelled when no id is given, when no ring is active,
                    // or when the id matches the active ring. For example, with ring "a" active,
                    // cancelling "b" leaves it showing.
                    if (ringId == null || VendingAlerts.activeRingId == null || ArgumentUtils.areEqual(VendingAlerts.activeRingId, ringId)) {
                        VendingAlerts.activeRingId = null;
                        try {
                            // Failures from the notification service are swallowed so the call
                            // still succeeds.
                            context.getSystemService(NotificationManager.class).cancel(4240);
                        } catch (Throwable e) {}
                    }
                    result.success(null);
                    return;
                }
                case "service": {
                    // A true argument starts the voice service in the foreground with the display
                    // name as an extra; anything else stops it.
                    if (ArgumentUtils.areEqual(call.argument(""), Boolean.TRUE)) {
                        Context context = bridge.activity;
                        String serviceName = (String) call.argument("name");
                        if (serviceName != null) {
                            name = serviceName;
                        }
                        context.getClass();
                        try {
                            context.startForegroundService(new Intent(context, VoiceService.class).putExtra("name", name));
                        } catch (Exception e) {
                            Log.w("Voice", "service", e);
                        }
                    } else {
                        Context context = bridge.activity;
                        context.getClass();
                        context.stopService(new Intent(context, VoiceService.class));
                    }
                    result.success(null);
                    return;
                }
                default: {
                    break;
                }
            }
        }
        // Reached for a null method name or any name not handled above.
        result.notImplemented();
    }
}
