/*
 * Runs one of many small deferred actions, picked by an integer kind, so that a single Runnable
 * type can be queued on executors, handlers and Firestore's AsyncQueue. Each instance pairs the
 * kind with one target object, which run casts to the type that branch expects. The two
 * constructors that take extra arguments fix the kind at 5 or 21 and keep only one of their
 * arguments. Some branches build a new DispatchTask of the same kind to chain more work: kind 15
 * reschedules itself to drain a queue, and kind 26 reschedules itself every 60 seconds. Several
 * branches read and change the static call state in CallHub.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.os.Bundle;

import androidx.credentials.exceptions.GetCredentialUnknownException;

import com.cloudwebrtc.webrtc.record.FrameCapturer;
import com.google.firebase.firestore.local.IndexBackfiller;
import com.google.firebase.firestore.local.Persistence;
import com.google.firebase.firestore.remote.AbstractStream;
import com.google.firebase.firestore.remote.Stream;
import com.google.firebase.firestore.util.AsyncQueue;
import com.google.firebase.firestore.util.Logger;
import com.google.firebase.messaging.FirebaseMessaging;

import io.flutter.plugin.common.MethodChannel;

import kotlinx.coroutines.Job;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONException;
import org.json.JSONObject;
import org.webrtc.EglBase;
import org.webrtc.EglBase10Impl;
import org.webrtc.EglBase14Impl;
import org.webrtc.EglRenderer;
import org.webrtc.VideoFrame;

import th.renvalia.app.AutoCloseReceiver;
import th.renvalia.app.CallService;
import th.renvalia.app.ShopTrackingService;

public final class DispatchTask implements Runnable {

    /**
     * Selects the branch of run. Values 0 to 28 have their own cases, and any other value cancels
     * target as a Job.
     */
    public final int kind;
    /**
     * Cast in run to the type the kind expects, so a mismatched pair fails with ClassCastException
     * when the task runs, not when it is built.
     */
    public final Object target;

    public DispatchTask(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The receiver argument is not stored. Only the pending result is kept, and kind 5 finishes
     * it.
     */
    public DispatchTask(AutoCloseReceiver autoCloseReceiver, BroadcastReceiver.PendingResult pendingResult) {
        this.kind = 5;
        this.target = pendingResult;
    }

    /**
     * Only the entry is kept and the second argument is dropped. Kind 21 reads the entry's key.
     */
    public DispatchTask(Map.Entry entry, x20 x20Var) {
        this.kind = 21;
        this.target = entry;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                yf0 fragment = (yf0) this.target;
                sh0 viewLifecycleOwner = fragment.mViewLifecycleOwner;
                Bundle bundle = fragment.mSavedViewRegistryState;
                viewLifecycleOwner.e.performRestore(bundle);
                // Cleared after the restore, so the saved bundle is handed over once and the
                // target no longer holds it.
                fragment.mSavedViewRegistryState = null;
                return;
            case 1:
                Object[] args = new Object[1];
                AbstractStream stream = (AbstractStream) ((hs) this.target).d;
                args[0] = Integer.valueOf(System.identityHashCode(stream));
                Logger.doLog(1, stream.getClass().getSimpleName(), "(%x) Stream is open", args);
                stream.state = Stream.State.Open;
                stream.backoff.reset();
                // The timeout is scheduled only if none is pending, so repeated open notifications
                // do not stack timers. It fires 10000 ms later on the worker queue.
                if (stream.healthCheck == null) {
                    stream.healthCheck = stream.workerQueue.enqueueAfterDelay(AsyncQueue.TimerId.HEALTH_CHECK_TIMEOUT, 10000L, new l0(stream, 1));
                    return;
                }
                return;
            case 2:
                ((MethodChannel.Result) this.target).notImplemented();
                return;
            case 3:
                Throwable throwable = (Throwable) this.target;
                // An OutOfMemoryError stays an Error, with the original as its cause, so handlers
                // for RuntimeException do not catch it. Every other throwable is wrapped in a
                // RuntimeException.
                if (throwable instanceof OutOfMemoryError) {
                    OutOfMemoryError outOfMemoryError = new OutOfMemoryError("Firestore (26.6.0) ran out of memory. Check your queries to make sure they are not loading an excessive amount of data.");
                    outOfMemoryError.initCause(throwable);
                    throw outOfMemoryError;
                }
                throw new RuntimeException("Internal error in Cloud Firestore (26.6.0).", throwable);
            case 4:
                x4 scheduler = (x4) this.target;
                ((AsyncQueue) scheduler.c).verifyIsCurrentThread();
                if (((ScheduledFuture) scheduler.b) != null) {
                    scheduler.L();
                    ((Runnable) scheduler.a).run();
                    return;
                }
                return;
            case 5:
                BroadcastReceiver.PendingResult pendingResult = (BroadcastReceiver.PendingResult) this.target;
                // Any failure from finish is swallowed, so this branch never throws.
                try {
                    pendingResult.finish();
                    return;
                } catch (Throwable unused) {
                    return;
                }
            case 6:
                ya holder = (ya) this.target;
                t81 pending = holder.d;
                if (pending != null) {
                    p92 state = (p92) pending.b;
                    // i is called only when both flags of the pending state are false. The
                    // holder's field c is cleared in every case.
                    if (!state.c && !state.b) {
                        pending.i();
                    }
                }
                holder.c = null;
                return;
            case 7:
                try {
                    ((NoArgFunction) this.target).invoke();
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            case 8:
                String offeredCallId = (String) this.target;
                OfferQueue offerQueue = CallHub.offerQueue;
                // Acts only if the offer being timed out is still the current one. If current has
                // moved to another id or to null, nothing happens.
                if (ArgumentUtils.areEqual((String) offerQueue.current, offeredCallId)) {
                    offerQueue.current = null;
                    CallHub.markOwnReply(offeredCallId, Boolean.FALSE, "offline");
                    JSONObject message;
                    try {
                        message = new JSONObject().put("t", "chat");
                    } catch (JSONException e) {
                        // put can throw JSONException, and sneakyThrow rethrows it unchanged
                        // without a checked declaration.
                        throw sneakyThrow(e);
                    }
                    CallHub.broadcast(message);
                    // After the reply and the broadcast, the queue pump is posted to run 10000 ms
                    // later on the main handler.
                    CallHub.mainHandler.postDelayed(CallHub.pumpTask, 10000L);
                    return;
                }
                return;
            case 9:
                Set<String> activeIds = (Set) this.target;
                OfferQueue offerQueue2 = CallHub.offerQueue;
                HashMap ownerIds = (HashMap) offerQueue2.sources;
                ArrayList callIds = (ArrayList) offerQueue2.order;
                // Stale ids are gathered first and removed in a second loop, because removing from
                // the ArrayList while its iterator is open would throw
                // ConcurrentModificationException.
                ArrayList stale = new ArrayList();
                Iterator it = callIds.iterator();
                while (it.hasNext()) {
                    Object next = it.next();
                    // A call counts as stale when its owner id is not in the active set.
                    if (!CollectionUtils.contains(activeIds, ownerIds.get((String) next))) {
                        stale.add(next);
                    }
                }
                Iterator it2 = stale.iterator();
                while (it2.hasNext()) {
                    String callId = (String) it2.next();
                    // Each stale id leaves the order list and both maps, so the three structures
                    // stay keyed by the same ids.
                    callIds.remove(callId);
                    ((HashMap) offerQueue2.payloads).remove(callId);
                    ownerIds.remove(callId);
                    // current is dropped with the call so it never names an id that is no
                    // longer queued.
                    if (ArgumentUtils.areEqual((String) offerQueue2.current, callId)) {
                        offerQueue2.current = null;
                    }
                }
                return;
            case 10:
                CallService callService = (CallService) this.target;
                callService.stopSelf();
                return;
            case 11:
                qm callbackHolder = (qm) this.target;
                Runnable callback = callbackHolder.b;
                // The callback runs at most once per assignment. It is cleared only after it
                // returns, so if it throws, the field keeps it.
                if (callback != null) {
                    callback.run();
                    callbackHolder.b = null;
                    return;
                }
                return;
            case 12:
                wm.a((wm) this.target);
                return;
            case 13:
                ((ir) this.target).d().c(new GetCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 14:
                ((pr) this.target).e().c(new GetCredentialUnknownException("Failed to launch the selector UI. Hint: ensure the `context` parameter is an Activity-based context."));
                return;
            case 15:
                dt serialExecutor = (dt) this.target;
                Executor executor = serialExecutor.a;
                ConcurrentLinkedQueue<Runnable> queue = serialExecutor.b;
                AtomicBoolean draining = serialExecutor.c;
                // Only one invocation drains at a time. A caller that loses the compareAndSet
                // returns at once and relies on the running one to reschedule.
                if (draining.compareAndSet(false, true)) {
                    try {
                        // At most one queued task runs per call, so each task gets its own
                        // executor turn. With A and B queued, the first call runs A and its
                        // finally sees B and posts a new task. That task runs B, the queue is
                        // empty, and the chain stops.
                        Runnable task = queue.poll();
                        if (task != null) {
                            task.run();
                        }
                        return;
                    } finally {
                        // In finally, so the flag is released and the rest of the queue still gets
                        // scheduled even when the task throws. The exception still propagates.
                        draining.set(false);
                        if (!queue.isEmpty()) {
                            executor.execute(new DispatchTask(serialExecutor, 15));
                        }
                    }
                }
                return;
            case 16:
                fh0.a((ArrayList) this.target, 4);
                return;
            case 17:
                EglBase10Impl.EglConnection.b((EglBase10Impl.EglConnection) this.target);
                return;
            case 18:
                EglBase14Impl.EglConnection.a((EglBase14Impl.EglConnection) this.target);
                return;
            case 19:
                EglRenderer.h((EglRenderer) this.target);
                return;
            case 20:
                ((EglBase.EglConnection) this.target).release();
                return;
            case 21:
                k autoInit = ((w90) ((Map.Entry) this.target).getKey()).a;
                // i is called on the messaging instance only when f returns true.
                if (autoInit.f()) {
                    ((FirebaseMessaging) autoInit.e).i();
                    return;
                }
                return;
            case 22:
                ((od0) ((md0) this.target).c).f.prefetchDefaultFontManager();
                return;
            case 23:
                // This kind does nothing.
                return;
            case 24:
                Iterator it3 = ((FragmentManagerLogging) this.target).n.iterator();
                // The body runs at most once. Only whether n is empty matters, and mn0.o is called
                // once whatever its size.
                if (it3.hasNext()) {
                    it3.next();
                    mn0.o();
                }
                return;
            case 25:
                FrameCapturer.a((FrameCapturer) this.target);
                return;
            case 26:
                Object[] args2 = new Object[1];
                x4 backfillScheduler = (x4) this.target;
                IndexBackfiller backfiller = (IndexBackfiller) backfillScheduler.c;
                // The backfill runs inside one persistence transaction, and the count it returns
                // is logged.
                args2[0] = (Integer) ((Persistence) backfiller.persistence).runTransaction("Backfill Indexes", new dd0(backfiller, 12));
                Logger.doLog(1, "IndexBackfiller", "Documents written: %s", args2);
                // Reschedules itself 60000 ms later and stores the new handle in a, so the
                // backfill repeats once a minute as long as each run reaches this line.
                backfillScheduler.a = ((AsyncQueue) backfillScheduler.b).enqueueAfterDelay(AsyncQueue.TimerId.INDEX_BACKFILL, 60000L, new DispatchTask(backfillScheduler, 26));
                return;
            case 27:
                ((VideoFrame.I420Buffer) this.target).release();
                return;
            case 28:
                JobPush jobPush = (JobPush) this.target;
                try {
                    ShopTrackingService shopTrackingService = ShopTrackingService.instance;
                    if (shopTrackingService != null) {
                        // A push for a call that is not among the recent calls means the socket missed it
                        boolean shouldProbe = true;
                        // With no push, shouldProbe stays true and the client is only probed. The
                        // recent map is expired to now under its own lock before the lookup, so an
                        // aged-out id counts as absent.
                        if (jobPush != null) {
                            String pushCallId = jobPush.callId;
                            RecentMap recentCalls = CallHub.recentCallIds;
                            long now = System.currentTimeMillis();
                            synchronized (recentCalls) {
                                recentCalls.expire(now);
                                shouldProbe = recentCalls.entries.containsKey(pushCallId);
                            }
                        }
                        // Socket tracking runs only when the service is active, not stopped and
                        // not set to use Firebase.
                        boolean trackingEnabled = shopTrackingService.active && !shopTrackingService.stopped && !shopTrackingService.useFirebase;
                        if (trackingEnabled) {
                            LiveTrackingClient liveTrackingClient = shopTrackingService.shopUpdater;
                            if (liveTrackingClient != null) {
                                // For a push whose call is not recent, a running client with a
                                // connected socket goes through its failure path and a running
                                // client without one is probed. A client that is not running is
                                // left alone.
                                if (!shouldProbe) {
                                    if (liveTrackingClient.running) {
                                        RealWebSocket realWebSocket = liveTrackingClient.socket;
                                        if (realWebSocket != null && liveTrackingClient.connected) {
                                            liveTrackingClient.onSocketFailure(realWebSocket, "job push for a call it never brought");
                                        } else {
                                            liveTrackingClient.sendProbe();
                                        }
                                    }
                                } else {
                                    liveTrackingClient.sendProbe();
                                }
                            } else if (shopTrackingService.opened) {
                                shopTrackingService.sendLocationUpdate();
                            }
                        }
                    }
                    return;
                } catch (Throwable unused3) {
                    return;
                }
            default:
                // Any kind outside 0 to 28 lands here, and a null target is ignored.
                Job job = (Job) this.target;
                if (job != null) {
                    job.cancel((CancellationException) null);
                    return;
                }
                return;
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, and the cast is not checked at
        // runtime, so the original exception is thrown as it is. The RuntimeException return type
        // only lets callers write throw sneakyThrow(e). The method never returns.
        throw (T) thrown;
    }
}
