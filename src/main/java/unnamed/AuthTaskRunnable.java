/*
 * Runs one of four background jobs, picked by the constructor that built it: settling the result
 * of sending an offer through CallHub's shared offer queue, fetching an access token for a
 * LiveTrackingClient, fetching a Firebase ID token with its claims for a callback, or tearing down
 * local state after sign-out. The fields hold the constructor arguments as plain Objects, and run
 * casts them back per mode, so each branch depends on the matching constructor having filled them.
 * Mode 1 hands every outcome to the client's main handler instead of acting on the current thread.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import th.renvalia.app.CallService;
import th.renvalia.app.ShopTrackingService;

public final class AuthTaskRunnable implements Runnable {

    /**
     * Set only by a constructor; run treats 0, 1 and 2 specially and sends every other value to
     * the sign-out teardown.
     */
    public final int mode;
    /**
     * Meaning varies by mode: in mode 0 it marks the offer as deleted, in mode 1 it is passed on
     * to TokenReadyTask, in mode 2 it goes to getIdToken, and in mode 3 it decides whether the
     * account notification is shown.
     */
    public final boolean forceRefresh;
    /**
     * In mode order: the offer key, the site id, the AuthAppConfig, or the sign-out reason.
     */
    public final Object firstArg;
    /**
     * In mode order: the error string, the LiveTrackingClient, the ResultCallback, or the Context.
     */
    public final Object secondArg;

    /**
     * 0 = offer send result, 1 = token refresh for a LiveTrackingClient,
     * 2 = ID token fetch, 3 = sign-out teardown
     */
    public AuthTaskRunnable(final String firstArg, final String secondArg,
            final boolean forceRefresh) {
        this.mode = 0;

        this.firstArg = firstArg;
        this.forceRefresh = forceRefresh;
        this.secondArg = secondArg;
    }

    public AuthTaskRunnable(final LiveTrackingClient secondArg,
            final String firstArg, final boolean forceRefresh) {
        this.mode = 1;

        this.secondArg = secondArg;
        this.firstArg = firstArg;
        this.forceRefresh = forceRefresh;
    }

    public AuthTaskRunnable(final AuthAppConfig firstArg, final ResultCallback secondArg,
            final boolean forceRefresh) {
        this.mode = 2;

        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.forceRefresh = forceRefresh;
    }

    public AuthTaskRunnable(final Context secondArg, final String firstArg,
            final boolean forceRefresh) {
        this.mode = 3;

        this.forceRefresh = forceRefresh;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                    final String offerKey = (String) firstArg;
                    final boolean deleted = forceRefresh;
                    final String error = (String) secondArg;

                    final SimpleTask retryTask = CallHub.pumpTask;
                    final Handler handler = CallHub.mainHandler;
                    final OfferQueue queue = CallHub.offerQueue;
                    final String inFlightKey = (String) queue.current;
                    final HashMap pending = (HashMap) queue.payloads;
                    // A result for the offer currently in flight cancels any retry already
                    // scheduled, because a new decision is made below.
                    if (ArgumentUtils.areEqual(inFlightKey, offerKey)) {
                        final DispatchTask pendingRetry = CallHub.pendingRetry;
                        if (pendingRetry != null) {
                            handler.removeCallbacks(pendingRetry);
                        }
                    }
                    // Stays IGNORE when the key is no longer pending, for example a late result
                    // for an offer that was already removed.
                    SendDecision decision = SendDecision.IGNORE;
                    if (pending.containsKey(offerKey)) {
                        final boolean equal = ArgumentUtils.areEqual((String) queue.current, offerKey);
                        // A deleted offer, or any error other than offline, retry or rate, is
                        // final and the offer leaves order, payloads and sources. Example: deleted
                        // false with error "rate" keeps the entry, while deleted true with error
                        // "rate" removes it.
                        if (deleted || (!ArgumentUtils.areEqual(error, "offline") && !ArgumentUtils.areEqual(
                                error, "retry") && !ArgumentUtils.areEqual(error, "rate"))) {
                            ((ArrayList) queue.order).remove(offerKey);
                            pending.remove(offerKey);
                            ((HashMap) queue.sources).remove(offerKey);
                            if (equal) {
                                queue.current = null;
                            }
                            // Asks for the next send only when nothing is in flight; if another
                            // offer is still current, the decision stays IGNORE.
                            if ((String) queue.current == null) {
                                decision = SendDecision.SEND_NEXT;
                            }
                        } else {
                            // A transient error keeps the payload queued but frees the in-flight
                            // slot.
                            if (equal) {
                                queue.current = null;
                            }
                            // Rate limiting gives RETRY_SOON; offline and retry give RETRY_LATER.
                            decision = ArgumentUtils.areEqual(error,
                                    "rate") ? SendDecision.RETRY_SOON : SendDecision.RETRY_LATER;
                        }
                    }
                    // Dispatches on the enum ordinal: 0 does nothing, 1 pumps offers at once, 2
                    // posts the pump task after 2.5 s, 3 posts it after 10 s, and any other
                    // ordinal throws UnexpectedStateException.
                    final int ordinal = decision.ordinal();
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                if (ordinal == 3) {
                                    handler.postDelayed(retryTask, 10000L);
                                } else {
                                    throw new UnexpectedStateException();
                                }
                            } else {
                                handler.postDelayed(retryTask, 2500L);
                            }
                        } else {
                            CallHub.pumpOffers();
                        }
                    }
                }
                return;
            case 1: {
                    final LiveTrackingClient host = (LiveTrackingClient) secondArg;
                    final Handler mainHandler = host.mainHandler;
                    final String siteId = (String) firstArg;
                    final boolean force = forceRefresh;

                    final String token;
                    try {
                        // Fetched without forcing. The forceRefresh flag only travels on to
                        // TokenReadyTask.
                        token = host.locationRepository.getAccessToken(false);
                    } catch (final NoSessionException e) {
                        // Reports "signed_in_elsewhere" when the exception is a
                        // SessionRevokedException and "revoked" otherwise, and does not try to
                        // reconnect.
                        mainHandler.post(new PostMessageTask(host,
                                e instanceof SessionRevokedException
                                        ? "signed_in_elsewhere"
                                        : "revoked", 0));
                        return;
                    } catch (final Exception e) {
                        // Any other failure posts a ReconnectTask with 5 instead of a message.
                        mainHandler.post(new ReconnectTask(host, 5));
                        return;
                    }

                    // Success hands the token, site id and flag to the client on its main handler.
                    mainHandler.post(new TokenReadyTask(host, token, siteId, force));
                }
                return;
            case 2: {
                    final AuthAppConfig exchanger = (AuthAppConfig) firstArg;
                    final ResultCallback callback = (ResultCallback) secondArg;
                    final boolean force = forceRefresh;

                    // The tenant id is set on the auth instance before the current user is read; a
                    // null authSetting leaves the tenant as it was.
                    final FirebaseAuth auth = AuthLookup.authFor(exchanger.app);
                    final String authSetting = exchanger.authSetting;
                    if (authSetting != null) {
                        auth.setTenantId(authSetting);
                    }
                    final FirebaseUser currentUser = auth.getCurrentUser();
                    // With nobody signed in, the callback gets a NO_CURRENT_USER failure and no
                    // token request is made.
                    if (currentUser == null) {
                        final AuthException noInstanceException = new AuthException(
                                "NO_CURRENT_USER",
                                "No user currently signed in.", null);
                        final NullChecks failure = new NullChecks(new FailureResult(
                                noInstanceException));
                        callback.invoke(failure);
                    } else {
                        try {
                            // Tasks.await blocks, and it throws if called on the main thread, so
                            // this mode must run on a worker thread. The user's own app issues
                            // the token.
                            final GetTokenResult tokenResult = Tasks.await(currentUser.getIdToken(force));

                            final Map map = tokenResult.getClaims();
                            final String token = tokenResult.getToken();
                            String signInProvider;
                            // The nested firebase claim map holds the sign-in provider and the
                            // second factor, and each stays null when the map or its entry is
                            // absent.
                            final Map firebase = (Map) map.get("firebase");
                            if (firebase != null) {
                                signInProvider = (String) firebase.get("sign_in_provider");
                            } else {
                                signInProvider = null;
                            }
                            final Integer authTime = (Integer) map.get("auth_time");
                            long authTimeSec;
                            // A missing time claim becomes 0. Each value is widened to long before
                            // it is multiplied by 1000, so seconds become milliseconds in long
                            // arithmetic; for example exp 3600 gives 3600000.
                            if (authTime == null) {
                                authTimeSec = 0L;
                            } else {
                                authTimeSec = authTime.longValue();
                            }
                            final long authTimeMs = authTimeSec * 1000L;
                            final Integer expiration = (Integer) map.get("exp");
                            long expirationSec;
                            if (expiration == null) {
                                expirationSec = 0L;
                            } else {
                                expirationSec = expiration.longValue();
                            }
                            final long expirationMs = expirationSec * 1000L;
                            final Integer issuedAt = (Integer) map.get("iat");
                            long issuedAtSec;
                            if (issuedAt == null) {
                                issuedAtSec = 0L;
                            } else {
                                issuedAtSec = issuedAt.longValue();
                            }
                            final long issuedAtMs = issuedAtSec * 1000L;
                            final Map firebase2 = (Map) map.get("firebase");
                            String secondFactor = null;
                            if (firebase2 != null) {
                                secondFactor = (String) firebase2.get(
                                        "sign_in_second_factor");
                            }
                            // IdTokenInfo takes expiration before auth time, which is not the
                            // order in which the claims were read above.
                            final IdTokenInfo result = new IdTokenInfo(token, expirationMs, authTimeMs,
                                    issuedAtMs, signInProvider, map, secondFactor);
                            callback.invoke(new NullChecks(result));
                        } catch (final Exception e2) {
                            final NullChecks failure = new NullChecks(new FailureResult(
                                    VendingAlerts.toAuthException(e2)));
                            callback.invoke(failure);
                        }
                    }
                }
                return;
            // Handles mode 3 and any other mode value. Each cleanup step sits in its own try that
            // swallows every Throwable, so one failing step never stops the later ones.
            default: {
                    final boolean force = forceRefresh;
                    final String reason = (String) firstArg;
                    final Context context = (Context) secondArg;
                    try {
                        SessionStore.factory.getInstance(context).clear();
                    } catch (final Throwable t) {
                    }
                    try {
                        OpQueue.queueFactory.getSharedInstance(context).clear();
                    } catch (final Throwable t2) {
                    }
                    try {
                        ScheduleHelper.saveSchedule(context, null, null, null);
                    } catch (final Throwable t3) {
                    }
                    // Marks tracking inactive in the renvalia_tracking preferences and records the
                    // close reason before the stop request goes out.
                    try {
                        context.getApplicationContext()
                                .getSharedPreferences("renvalia_tracking", 0)
                                .edit()
                                .putBoolean("active", false)
                                .apply();
                        ShopTrackingService.lastCloseReason = "close";
                        context.stopService(
                                new Intent(context, ShopTrackingService.class));
                    } catch (final Throwable t4) {
                    }
                    try {
                        CallHub.reset(context);
                    } catch (final Throwable t5) {
                    }
                    try {
                        // The running flag is cleared before the stop request is sent.
                        CallService.running = false;
                        context.stopService(new Intent(context, CallService.class));
                    } catch (final Throwable t6) {
                    }
                    // The account notification is shown only when the flag is set, and the reason
                    // is passed through unchanged.
                    if (force) {
                        try {
                            SignOutNotifier.showAccountNotification(context, reason);
                        } catch (final Throwable t7) {
                        }
                    }
                    // The listener runs last and outside any try, so an exception it throws
                    // reaches whoever called run; with no listener registered, nothing is
                    // notified.
                    final TokenListener listener = SignOutNotifier.signOutListener;
                    if (listener != null) {
                        listener.invoke(reason);
                    }
                }
                return;
        }
    }
}
