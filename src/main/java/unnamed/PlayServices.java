/*
 * Static helpers that share no state except one OkHttp client. coalesce builds the next queue
 * contents for a new entry. postJson and getJson build a request that callJson completes with
 * headers and sends asynchronously, reporting to the listener from OkHttp's callback thread. On
 * success the given response object is filled in place before it is passed on, so one response
 * instance serves one call.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Helpers of the app's shop operations. */
public final class PlayServices {
    private PlayServices() {
    }

    /**
     * Adds entry to the queue. An operation of the same type for the same shop that is still
     * queued is superseded by the new one: it goes to the drop list (whose image files the queue
     * deletes), and the new entry goes last. Returns (kept queue, dropped entries).
     */
    public static KeyValuePair coalesce(List queue, QueueEntry entry) {
        ArrayList<QueueEntry> keep = new ArrayList<>();
        ArrayList<QueueEntry> drop = new ArrayList<>();
        // Survivors keep their queue order. Example: queue A(x, shop 1), B(y, shop 1), C(x, shop
        // 2) and a new D(x, shop 1) give keep B, C, D and drop A.
        for (Object item : queue) {
            QueueEntry queued = (QueueEntry) item;
            // Shop ids are compared null-safely, so two entries with no shop also supersede each
            // other; every earlier match is dropped, not only the latest.
            if (queued.type.equals(entry.type) && ArgumentUtils.areEqual(queued.shopId, entry.shopId)) {
                drop.add(queued);
            } else {
                keep.add(queued);
            }
        }
        keep.add(entry);
        return new KeyValuePair(keep, drop);
    }

    /** The HTTP client of Firebase Auth's backend calls. */
    private static final okhttp3.OkHttpClient AUTH_HTTP = new okhttp3.OkHttpClient();

    /**
     * Firebase Auth's backend call: POSTs the request's JSON (with the settings' tenant when the
     * request names none) to url; the answer is read into response and handed to the listener, or
     * the backend's error message goes to it as a CodedException.
     */
    public static void postJson(String url, Object request, Object listener, Object response, RequestSettings settings) {
        String body;
        try {
            org.json.JSONObject json = ((AuthJson.Request) request).toJson();
            // A tenant the request already carries wins; the settings' tenant is added only when
            // the settings name one and the JSON has no tenantId key.
            if (settings != null && settings.tenantId != null && !json.has("tenantId")) {
                json.put("tenantId", settings.tenantId);
            }
            body = json.toString();
        } catch (org.json.JSONException e) {
            ((AuthJson.Listener) listener).onFailure(e);
            return;
        }
        callJson(new okhttp3.Request.Builder().url(url)
                .post(okhttp3.RequestBody.create(body, okhttp3.MediaType.get("application/json; charset=utf-8"))), listener, response, settings);
    }

    /** Firebase Auth's backend GET call, answered as in postJson. */
    public static void getJson(String url, Object listener, Object response, RequestSettings settings) {
        callJson(new okhttp3.Request.Builder().url(url).get(), listener, response, settings);
    }

    private static void callJson(okhttp3.Request.Builder builder, Object listener, Object response, RequestSettings settings) {
        AuthJson.Listener target = (AuthJson.Listener) listener;
        if (settings != null) {
            // Settings headers are set with header, which replaces a same-named header the builder
            // already holds.
            for (java.util.Map.Entry<String, String> header : settings.headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // enqueue returns at once; one of the callback's methods runs later on an OkHttp worker
        // thread.
        AUTH_HTTP.newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                target.onFailure(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response answer) {
                try (okhttp3.ResponseBody responseBody = answer.body()) {
                    // A missing or empty body is read as {}, so a failed call with no body gives
                    // the INTERNAL_ERROR message.
                    String text = responseBody == null ? "" : responseBody.string();
                    org.json.JSONObject json = new org.json.JSONObject(text.isEmpty() ? "{}" : text);
                    if (!answer.isSuccessful()) {
                        org.json.JSONObject error = json.optJSONObject("error");
                        String message = error != null ? error.optString("message", "INTERNAL_ERROR") : "INTERNAL_ERROR";
                        // The code is the message with ERROR_ in front: a message X gives code
                        // ERROR_X and message X.
                        target.onFailure(new CodedException("ERROR_" + message, message));
                        return;
                    }
                    ((AuthJson.Response) response).fromJson(json);
                    target.onSuccess(response);
                } catch (java.io.IOException | org.json.JSONException e) {
                    target.onFailure(e);
                }
            }
        });
    }

    /** Null-safe equality (Kotlin's Intrinsics.areEqual, as ArgumentUtils.areEqual). */
    public static boolean areEqual(Object first, Object second) {
        return ArgumentUtils.areEqual(first, second);
    }

    /** The value's hash, 0 for null. */
    public static int hashCodeOf(Object value) {
        return value == null ? 0 : value.hashCode();
    }
}
