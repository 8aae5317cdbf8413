/*
 * Keeps one OkHttp WebSocket per zone open to the live "/v1/watch" endpoint and turns its JSON
 * messages into ShopInfo lists for BellManager. connect opens the socket with a linear backoff,
 * and onClosed and onFailure clear it and count the failure. A "hi" message marks the socket ready
 * and calls sendState, which sends view and filter messages only once a location is set and the
 * socket is ready. card and snap messages fill the bell caches; d and g messages drop any id not
 * already cached.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One socket per zone. Bell codes and names from card or snap messages are cached so that d and g
 * messages, which carry only ids, can become shop updates for the bells.
 */
public final class BellWatchSocket extends WebSocketListener {
    /**
     * Maps a bell id to a KeyValuePair of (codes list, name). Only card and snap messages write
     * it, and nothing in this class removes entries.
     */
    public final HashMap bellsById;
    public final Context context;
    /**
     * Ids whose latest card or snap entry had fx == 1 or an sp field; d updates report this
     * membership as their flag.
     */
    public final HashSet flaggedIds;
    /**
     * Closes and failures since the last "hi". It sets the reconnect delay and stops connect at 4;
     * in this class only a "hi" resets it.
     */
    public int failureCount;
    /**
     * Latitude and longitude rounded to two decimals; null until updateLocation runs, and
     * sendState does nothing while it is null.
     */
    public KeyValuePair location;
    public volatile long lastCloseTime;
    public volatile boolean ready;
    /**
     * The live socket, or null when none is open. Close and failure callbacks compare against it
     * so they can ignore sockets that were already replaced or dropped.
     */
    public volatile RealWebSocket socket;
    public final String zone;
    public List visibleIds;
    /**
     * The last "lat,lng|ids" key sent. sendState skips sending when the key is unchanged.
     */
    public String lastSentState;

    public BellWatchSocket(Context context, String zone) {
        this.context = context;
        this.zone = zone;
        this.visibleIds = Collections.emptyList();
        this.lastSentState = "";
        this.bellsById = new HashMap();
        this.flaggedIds = new HashSet();
    }

    public final void connect(long now) {
        // Waits failureCount * 5000 ms after the last close. With 0 failures it connects at once;
        // with 2 it needs 10000 ms. Once failureCount reaches 4, no new socket is opened, and no
        // "hi" can arrive to reset it.
        if (this.socket == null && this.failureCount < 4 && now - this.lastCloseTime >= this.failureCount * 5000L) {
            String url = Endpoints.getLiveUrl(this.context).concat("/v1/watch");
            Request.Builder builder = new Request.Builder();
            builder.url(url);
            builder.header("Rk-Z", this.zone);
            Context context = this.context;
            // The install id is stored in the private "renvalia_bells" preferences, so it is the
            // same for every zone's socket.
            SharedPreferences sharedPreferences = context.getApplicationContext().getSharedPreferences("renvalia_bells", 0);
            // Reuse the stored 16-hex-digit install id, or create and store a new one.
            String storedId = sharedPreferences.getString("inst", null);
            String installId = null;
            if (storedId != null) {
                Pattern installIdPattern = Pattern.compile("^[0-9a-f]{16}$");
                if (installIdPattern.matcher(storedId).matches()) {
                    installId = storedId;
                }
            }
            if (installId == null) {
                SecureRandom secureRandom = new SecureRandom();
                // Builds the id from one RandomHexDigit output per index 1 through 16, joined with
                // an empty separator; apply() below saves it asynchronously.
                installId = CollectionUtils.joinToString(new IndexRange(1, 16, 1), "", null, null, new RandomHexDigit(secureRandom), 30);
                sharedPreferences.edit().putString("inst", installId).apply();
            }
            builder.header("Rk-Inst", installId);
            builder.header("Rk-B", String.valueOf(Endpoints.getBuildNumber(this.context)));
            builder.header("Rk-App", "android/" + Endpoints.getBuildNumber(this.context));
            Request request = builder.build();
            // newWebSocket returns before the handshake. Setting socket here means a second
            // connect call does nothing while this one is pending.
            this.socket = (RealWebSocket) ApiClient.Companion.getInstance(this.context).httpClient.newWebSocket(request, this);
        }
    }

    @Override
    public final void onMessage(WebSocket webSocket, String text) {
        // Plain "pong" keep-alive replies are not JSON, so they are dropped before parsing.
        if (text.equals("pong")) {
            return;
        }
        Object parsed;
        try {
            parsed = new JSONObject(text);
        } catch (Throwable e) {
            parsed = new FailureResult(e);
        }
        JSONObject message = (JSONObject) (parsed instanceof FailureResult ? null : parsed);
        // Text that is not valid JSON is dropped silently, with no log and no state change.
        if (message == null) {
            return;
        }
        ArrayList updates = new ArrayList();
        String type = message.optString("t");
        if (type != null) {
            switch (type) {
                // Each p entry is [id, _, a, b]. Elements 2 and 3 go where card and snap pass lat
                // and lng. A message without p returns before any update is sent.
                case "d": {
                    JSONArray positions = message.optJSONArray("p");
                    if (positions == null) {
                        return;
                    }
                    int length = positions.length();
                    for (int i = 0; i < length; i++) {
                        JSONArray entry = positions.optJSONArray(i);
                        if (entry != null) {
                            String id = entry.optString(0);
                            KeyValuePair bell = (KeyValuePair) this.bellsById.get(id);
                            if (bell != null) {
                                updates.add(new ShopInfo(Objects.requireNonNull(id), (String) CollectionUtils.firstOrNull((List) bell.first),
                                        Double.valueOf(entry.optDouble(2)), Double.valueOf(entry.optDouble(3)),
                                        Boolean.TRUE, true, (String) bell.second, Boolean.valueOf(this.flaggedIds.contains(id)),
                                        (List) bell.first));
                            }
                        }
                    }
                    break;
                }
                // Only entries whose element 1 is "close" and whose id is cached become updates.
                // These carry null coordinates, Boolean.FALSE and a null flag.
                case "g": {
                    JSONArray events = message.optJSONArray("x");
                    if (events == null) {
                        return;
                    }
                    int length = events.length();
                    for (int i = 0; i < length; i++) {
                        JSONArray entry = events.optJSONArray(i);
                        if (entry != null) {
                            String id = entry.optString(0);
                            KeyValuePair bell = (KeyValuePair) this.bellsById.get(id);
                            if (bell != null && ArgumentUtils.areEqual(entry.optString(1), "close")) {
                                updates.add(new ShopInfo(Objects.requireNonNull(id), (String) CollectionUtils.firstOrNull((List) bell.first), null,
                                        null, Boolean.FALSE, true, (String) bell.second, null, (List) bell.first));
                            }
                        }
                    }
                    break;
                }
                // After a (re)connect handshake, this clears the backoff and lastSentState so
                // sendState sends the current view again, even if it is unchanged.
                case "hi":
                    this.ready = true;
                    this.failureCount = 0;
                    this.lastSentState = "";
                    sendState();
                    break;
                // Each bell entry replaces its cache entry. Removing the id from flaggedIds before
                // the conditional add clears a flag the server no longer sends.
                case "card":
                case "snap": {
                    JSONArray bells = message.optJSONArray("x");
                    if (bells == null) {
                        return;
                    }
                    int length = bells.length();
                    for (int i = 0; i < length; i++) {
                        JSONObject bell = bells.optJSONObject(i);
                        if (bell != null) {
                            String id = bell.optString("id");
                            String category = bell.optString("cat");
                            List codes = CategoryUtils.parseKeywords(category, bell.optJSONArray("cs"));
                            String firstCode = (String) CollectionUtils.firstOrNull(codes);
                            String name = bell.optString("nm");
                            this.bellsById.put(id, new KeyValuePair(codes, name));
                            boolean flagged = bell.optInt("fx") == 1 || bell.has("sp");
                            this.flaggedIds.remove(id);
                            if (flagged) {
                                this.flaggedIds.add(id);
                            }
                            // Only bells with st == 0 and non-null lat and lng produce an update.
                            // A missing st defaults to 2, so such a bell is cached only.
                            if (bell.optInt("st", 2) == 0 && !bell.isNull("lat") && !bell.isNull("lng")) {
                                updates.add(new ShopInfo(Objects.requireNonNull(id), firstCode,
                                        Double.valueOf(bell.optDouble("lat")),
                                        Double.valueOf(bell.optDouble("lng")), Boolean.TRUE, true,
                                        Objects.requireNonNull(name), Boolean.valueOf(flagged), codes));
                            }
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // Errors from BellManager are caught and logged under "BellWatch", so they never leave
        // onMessage.
        if (!updates.isEmpty()) {
            Object result;
            try {
                Context context = this.context;
                long now = System.currentTimeMillis();
                if (!updates.isEmpty()) {
                    // CoverageCheck gets the updates and one timestamp. Its result from
                    // runWithState is cast to ArrayList for showFiredAlerts.
                    BellManager.showFiredAlerts(context, (ArrayList) BellManager.runWithState(context, new CoverageCheck(updates, now)));
                }
                result = Unit.INSTANCE;
            } catch (Throwable e) {
                result = new FailureResult(e);
            }
            Throwable error = NullChecks.exceptionOrNull(result);
            if (error != null) {
                Log.w("BellWatch", "seen", error);
            }
        }
    }

    @Override
    public final void onClosed(WebSocket webSocket, int code, String reason) {
        // A socket that was replaced, or cleared by disconnect, does not count as a failure.
        if (this.socket != webSocket) {
            return;
        }
        this.socket = null;
        this.ready = false;
        this.failureCount++;
        this.lastCloseTime = System.currentTimeMillis();
    }

    @Override
    public final void onFailure(WebSocket webSocket, Throwable t, Response response) {
        // Logs the HTTP status if a response exists, or else the exception class name. The log
        // comes before the stale-socket check, so stale sockets are logged too.
        String simpleName;
        StringBuilder sb = new StringBuilder("watch ");
        sb.append(this.zone);
        sb.append(" failed: ");
        if (response != null) {
            simpleName = String.valueOf(response.code());
        } else {
            simpleName = t.getClass().getSimpleName();
        }
        sb.append(simpleName);
        Log.i("BellWatch", sb.toString());
        if (this.socket != webSocket) {
            return;
        }
        this.socket = null;
        this.ready = false;
        this.failureCount++;
        this.lastCloseTime = System.currentTimeMillis();
    }

    public final void updateLocation(double lat, double lng, ArrayList ids) {
        // Rounds each value to two decimals: 51.23456 * 100 = 5123.456, rounded to 5123, divided
        // by 100.0 gives 51.23.
        this.location = new KeyValuePair(Double.valueOf(Math.round(lat * 100.0d) / 100.0d), Double.valueOf(Math.round(lng * 100.0d) / 100.0d));
        // At most the first 40 ids are kept. Both the state key and the filter message use this
        // list.
        this.visibleIds = CollectionUtils.take(ids, 40);
        // Does nothing until a "hi" has arrived on the current socket.
        sendState();
    }

    public final void sendState() {
        try {
            KeyValuePair keyValuePair = this.location;
            if (keyValuePair == null) {
                return;
            }
            RealWebSocket realWebSocket = this.socket;
            if (realWebSocket == null || !this.ready) {
                return;
            }
            Object obj = keyValuePair.first;
            Object obj2 = keyValuePair.second;
            String joinedIds = CollectionUtils.joinToString(this.visibleIds, ",", null, null, null, 62);
            // For example, location (51.23, 4.5) and ids [a, b] give "51.23,4.5|a,b".
            String stateKey = obj + "," + obj2 + "|" + joinedIds;
            if (stateKey.equals(this.lastSentState)) {
                return;
            }
            // The key is recorded before sending, so a throw from the JSON building or send below
            // leaves it marked as sent.
            this.lastSentState = stateKey;
            // The view message is {"t":"view","c":[lat,lng],"r":3}, followed by the filter message
            // {"t":"f","id":[...]}, in that order.
            String viewMessage = new JSONObject().put("t", "view").put("c", new JSONArray(ListUtils.listOf(new Double[]{(Double) keyValuePair.first, (Double) keyValuePair.second}))).put("r", 3).toString();
            realWebSocket.send(viewMessage);
            String filterMessage = new JSONObject().put("t", "f").put("id", new JSONArray(this.visibleIds)).toString();
            realWebSocket.send(filterMessage);
        } catch (Throwable e) {
            // Passes checked exceptions such as JSONException through without wrapping them.
            throw rethrow(e);
        }
    }

    /**
     * Closes with normal code 1000 and ignores any exception. Clearing socket first means the
     * later onClosed sees a stale socket, so an intentional close changes neither failureCount nor
     * lastCloseTime.
     */
    public final void disconnect() {
        try {
            RealWebSocket realWebSocket = this.socket;
            if (realWebSocket != null) {
                realWebSocket.close(1000, "done");
            }
        } catch (Throwable unused) {
        }
        this.socket = null;
        this.ready = false;
    }

    // Rethrows checked exceptions such as JSONException without wrapping them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
