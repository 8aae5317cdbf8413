/*
 * Runnable that performs one deferred action on an owner object, chosen by an integer kind, using
 * an int argument and a payload. Kinds 0 to 3 come from the four-argument constructor: they
 * forward a stream event to a listener, deliver or store an activity result, turn an intent-sender
 * failure into a result, or pass a result code to a handler. The three-argument constructor fixes
 * kind 4, which evaluates a shop status response on the tracking service. That response ends in
 * shutdown, a server-side close, tracking start, or a delayed retry.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentSender;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.contract.ActivityResultContract;

import org.json.JSONObject;

import th.renvalia.app.ShopTrackingService;

public final class ShopStatusTask implements Runnable {
  public final int kind;
  /**
   * Its runtime type depends on kind and is cast without checks in run, so kind and owner must
   * agree.
   */
  public final Object owner;
  public final int arg;
  public final Object payload;

  /**
   * Always builds kind 4, so run takes the default branch with the attempt number as arg.
   */
  public ShopStatusTask(ShopTrackingService owner, ShopResponse response, int attempt) {
    this.kind = 4;
    this.owner = owner;
    this.payload = response;
    this.arg = attempt;
  }

  @Override
  public final void run() {
    // Kinds 0-3 forward stream events and activity results; any other kind handles a shop status response.
    switch (kind) {
      case 0:
        StreamHolder holder = (StreamHolder) owner;
        int event = arg;
        Object payload = this.payload;
        StreamListener listener = (StreamListener) holder.listener;
        if (EjectionChecker.isEnabled()) {
          EjectionChecker.logDebug(1, listener.getClass().getSimpleName(), "(%x) Stream received (%s): %s", System.identityHashCode(listener), event, payload);
        }

        // An event code of 1 means data; any other value is delivered as an error.
        if (event == 1) {
          listener.onData(payload);
        } else {
          listener.onError(payload);
        }
        break;
      case 1:
        ComponentResultRegistry registry = (ComponentResultRegistry) owner;
        int requestCode = arg;
        Object outputValue = ((ActivityResultContract.SynchronousResult) this.payload).getValue();
        String key = (String) registry.keysByRequest.get(requestCode);
        if (key != null) {
          CallbackEntry entry = (CallbackEntry) registry.callbacks.get(key);
          ActivityResultCallback registeredCallback;
          if (entry != null) {
            registeredCallback = entry.callback;
          } else {
            registeredCallback = null;
          }

          // With no callback registered, the result is stored under its key and any bundle pending
          // for that key is dropped.
          if (registeredCallback == null) {
            registry.pendingBundle.remove(key);
            registry.pendingResults.put(key, outputValue);
          } else {
            ActivityResultCallback callback = entry.callback;
            callback.getClass();
            // The callback fires only if the key was still in the launched set, and removing it
            // means a second delivery for the same launch is ignored.
            if (registry.launched.remove(key)) {
              callback.onActivityResult(outputValue);
            }
          }
        }
        break;
      case 2:
        registry = (ComponentResultRegistry) owner;
        requestCode = arg;
        IntentSender.SendIntentException exception = (IntentSender.SendIntentException) this.payload;
        // The failure is packed into an intent carrying the exception as an extra and reported
        // through startRequest with result code 0.
        Intent failureIntent = new Intent()
          .setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST")
          .putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", exception);
        registry.startRequest(requestCode, 0, failureIntent);
        break;
      case 3:
        ResultSender sender = (ResultSender) owner;
        int resultCode = arg;
        Object data = this.payload;
        ((ResultHandler) sender.handler).onResult(resultCode, data);
        break;
      default:
        ShopTrackingService service = (ShopTrackingService) owner;
        ShopResponse response = (ShopResponse) this.payload;
        int attempt = arg;
        // The response is acted on only while a status check is in progress and the service is
        // neither stopped nor already active; otherwise it is dropped.
        if (service.checkingStatus && !service.stopped && !service.active) {
          // A null response means sign-in is needed, so checking ends and the service shuts down
          // without retrying.
          if (response == null) {
            service.checkingStatus = false;
            service.notifySignInNeeded();
            service.shutdown();
          } else {
            JSONObject json = response.body;
            service.onHttpResult(response);
            // Both a successful status and a JSON body are required; anything else falls through
            // to the retry limit below.
            if (response.isSuccessful() && json != null) {
              service.checkingStatus = false;
              service.setServerTime(json.optLong("serverNow"));
              service.saveShopProfile(json);
              // True only when the shop both exists and is open.
              boolean exists = json.optBoolean("exists") && json.optBoolean("open");
              // An absent or null owner device counts as a match, so only a different recorded
              // device blocks tracking.
              boolean ownerMatch = json.isNull("dev") || ArgumentUtils.areEqual(json.optString("dev"), service.deviceId);
              long lastSeen;
              if (json.isNull("lastSeen")) {
                lastSeen = 0L;
              } else {
                lastSeen = json.optLong("lastSeen");
              }

              long locationSilence;
              // A missing or zero lastSeen means unknown and counts as endless silence; for
              // example, serverNow 1,000,000 and lastSeen 400,000 give 600,000 ms.
              if (lastSeen > 0L) {
                locationSilence = json.optLong("serverNow") - lastSeen;
              } else {
                locationSilence = Long.MAX_VALUE;
              }

              TrackingPrefs trackingPrefs = service.prefs;
              if (trackingPrefs == null) {
                ArgumentUtils.throwUninitialized("prefs");
                throw null;
              }

              // Uses the later of the static last-change time and the stored preference.
              long locationAt = Math.max(ShopTrackingService.lastChangeAt, trackingPrefs.prefs.getLong("", 0L));
              long movementSilence;
              if (locationAt > 0L) {
                movementSilence = System.currentTimeMillis() - locationAt;
              } else {
                movementSilence = Long.MAX_VALUE;
              }

              if (!json.optBoolean("exists")) {
                trackingPrefs = service.prefs;
                if (trackingPrefs == null) {
                  ArgumentUtils.throwUninitialized("prefs");
                  throw null;
                }

                if (trackingPrefs.isActive()) {
                  service.showAttentionNotification(4202, service.getRemovedMessage());
                }

                service.shutdown();
              } else if (exists && ownerMatch) {
                // Taking the minimum closes the shop only when both silences exceed 1,200,000 ms
                // (20 minutes); location silent 25 minutes but movement 5 minutes keeps it open.
                long deadSilence = Math.min(locationSilence, movementSilence);
                if (deadSilence > 1200000L) {
                  trackingPrefs = service.prefs;
                  if (trackingPrefs == null) {
                    ArgumentUtils.throwUninitialized("prefs");
                    throw null;
                  }

                  service.closeFromServer(trackingPrefs.localize("", "Shop closed automatically: the app stopped sending location for over 20 minutes. Tap Open shop when you're ready to sell."));
                } else {
                  long closeAt = service.closeAt;
                  long now = System.currentTimeMillis();
                  // A close time within one second counts as reached; for example, closeAt 10,000
                  // and now 9,000 gives 9,000 >= 9,000, so it closes.
                  if (closeAt > 0L && now >= closeAt - 1000L) {
                    trackingPrefs = service.prefs;
                    if (trackingPrefs == null) {
                      ArgumentUtils.throwUninitialized("prefs");
                      throw null;
                    }

                    String closeMessage = ArgumentUtils.closeMessage(trackingPrefs, service.closeAt);
                    service.closeFromServer(closeMessage);
                  } else {
                    service.opened = true;
                    service.cancelAlertNotification();
                    service.applyShopMode(json);
                    service.beginTracking();
                  }
                }
              } else {
                // The shop exists but is closed or belongs to another device.
                service.shutdown();
              }
            } else if (attempt < 120) {
              service.handler.postDelayed(new StatusCheckTask(service, attempt, 0), 30000L);
            } else {
              TrackingPrefs trackingPrefs = service.prefs;
              if (trackingPrefs == null) {
                ArgumentUtils.throwUninitialized("prefs");
                throw null;
              }

              service.showAttentionNotification(4202, trackingPrefs.localize("", "Couldn't check your shop status because you were offline too long, so location sharing stopped. Tap to open the app, then tap Open shop again."));
              service.shutdown();
            }
          }
        }
    }

  }

  /**
   * Used for kinds 0 to 3, where owner, arg and payload must fit the casts in run.
   */
  public ShopStatusTask(Object owner, int arg, int kind, Object payload) {
    this.kind = kind;
    this.owner = owner;
    this.arg = arg;
    this.payload = payload;
  }
}
