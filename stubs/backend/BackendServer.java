package backend;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stands in for the app's own backend, which can't be had: the REST API (Endpoints "api": the
 * session refresh, the shop's status and the upload queue's operations), the CDN of JSON files
 * (the "cdn" setting: app config, shop cards, trucks per map cell), the live WebSocket of an open
 * shop (Endpoints "live" + /v1/live) and the watch WebSocket per map cell (/v1/watch). It runs on
 * loopback for the driver of the start, on okhttp's mockwebserver, and answers from the state the
 * requests build (issued tokens, each shop's open state, device, position and close time, its
 * profile, the calls pushed to it, the sockets open): there are no canned answers. The sign-in
 * itself happens in Dart, so issueTokens hands the driver the tokens the login would have given.
 * What other people do (a customer calls, writes, a voice call rings) the driver sends with
 * sendLive on the app's open live sockets.
 */
public final class BackendServer {
    /** An access token lives an hour; SessionStore refreshes it when ten minutes or less remain. */
    public static final long ACCESS_TTL_MS = 3600000L;
    /** The CDN files are served under this path of the same server. */
    public static final String CDN_PREFIX = "/cdn";
    /** A map cell: 0.2 degree steps, as ShopTrackingService and BellWatchWorker build it. */
    public static final Pattern CELL = Pattern.compile("^z1:(\\d+):(\\d+)$");
    public static final Pattern CDN_SHOP = Pattern.compile("^/s/([A-Za-z0-9_-]{1,40})\\.json$");
    public static final Pattern CDN_CELL = Pattern.compile("^/z1/(\\d+)/(\\d+)\\.json$");

    /** The position settings the live "hi" gives (the client's own defaults, gap/min in ms, err in m). */
    public long liveGap = 2800L;
    public long liveMin = 900L;
    public double liveErr = 12.0;
    /** The backend /config/app.json names: this server is the "cf" one. */
    public String configBackend = "cf";

    public final SecureRandom random = new SecureRandom();
    public final Map<String, Shop> shops = new LinkedHashMap<>();
    public final Map<String, Session> accessTokens = new HashMap<>();
    public final Map<String, Session> refreshTokens = new HashMap<>();
    /** Refresh tokens already swapped for new ones: one used again revokes its session. */
    public final Map<String, Session> usedRefreshTokens = new HashMap<>();
    public final List<LiveSocket> liveSockets = new ArrayList<>();
    public final List<WatchSocket> watchSockets = new ArrayList<>();
    public final List<String> received = new ArrayList<>();
    /** okhttp3.mockwebserver.MockWebServer, reached by reflection (see start). */
    public Object server;
    public int port;

    /** One shop, as the server keeps it. */
    public static final class Shop {
        public final String id;
        public boolean open;
        public String dev;
        public boolean hasPos;
        public double lat;
        public double lng;
        public boolean fixed;
        public long lastSeen;
        public long closeAt;
        public long rev;
        public JSONObject profile = new JSONObject();
        public JSONObject spot;
        /** The last "calls" snapshot pushed to the shop, and the chat the shop wrote per call. */
        public JSONObject calls;
        public final Map<String, JSONArray> chat = new LinkedHashMap<>();
        public Session session;

        public Shop(String id) {
            this.id = id;
        }
    }

    /** One sign-in: the shop's current token pair. */
    public static final class Session {
        public final String shopId;
        public String access;
        public long accessExp;
        public String refresh;
        /** A later sign-in of the same shop replaced it. */
        public boolean superseded;
        /** A refresh token was used twice. */
        public boolean revoked;

        public Session(String shopId) {
            this.shopId = shopId;
        }
    }

    /** The live socket of an open shop (LiveTrackingClient). */
    public final class LiveSocket extends WebSocketListener {
        public final Shop shop;
        public final String dev;
        public final String zone;
        public String token;
        public WebSocket ws;
        public boolean open;
        public boolean leaving;

        public LiveSocket(Shop shop, String dev, String zone, String token) {
            this.shop = shop;
            this.dev = dev;
            this.zone = zone;
            this.token = token;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (BackendServer.this) {
                this.ws = webSocket;
                this.open = true;
                liveSockets.add(this);
                record("WS /v1/live open " + zone + " shop=" + shop.id + " dev=" + dev);
                // The hello: server clock, position settings, and fixed pins, parking and calls
                // accepted on this link.
                send(webSocket, obj("t", "hi", "now", now(), "gap", liveGap, "min", liveMin, "err", liveErr,
                        "fx", 1, "pk", 1, "cl", 1));
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (BackendServer.this) {
                record("live " + zone + " < " + shorten(text));
                onLiveMessage(this, text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            synchronized (BackendServer.this) {
                record("live " + zone + " closed " + code + " " + reason);
                this.open = false;
                liveSockets.remove(this);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (BackendServer.this) {
                record("live " + zone + " failed " + t.getClass().getSimpleName());
                this.open = false;
                liveSockets.remove(this);
            }
        }
    }

    /** A bell watch socket for one map cell (BellWatchSocket). */
    public final class WatchSocket extends WebSocketListener {
        public final String zone;
        public final String inst;
        public WebSocket ws;
        public boolean hasView;
        public double lat;
        public double lng;
        public double radiusKm;
        public final Set<String> follow = new HashSet<>();

        public WatchSocket(String zone, String inst) {
            this.zone = zone;
            this.inst = inst;
        }

        /** A shop this socket sees: one it follows, or one inside its view. */
        public boolean sees(Shop shop) {
            if (this.follow.contains(shop.id)) {
                return true;
            }
            return this.hasView && shop.hasPos && distanceKm(this.lat, this.lng, shop.lat, shop.lng) <= this.radiusKm;
        }

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            synchronized (BackendServer.this) {
                this.ws = webSocket;
                watchSockets.add(this);
                record("WS /v1/watch open " + zone + " inst=" + inst);
                send(webSocket, obj("t", "hi"));
            }
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            synchronized (BackendServer.this) {
                record("watch " + zone + " < " + shorten(text));
                onWatchMessage(this, text);
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            webSocket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            synchronized (BackendServer.this) {
                record("watch " + zone + " closed " + code + " " + reason);
                watchSockets.remove(this);
            }
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            synchronized (BackendServer.this) {
                record("watch " + zone + " failed " + t.getClass().getSimpleName());
                watchSockets.remove(this);
            }
        }
    }

    /**
     * Binds 127.0.0.1 on a free port. MockWebServer is reached by reflection: it extends JUnit's
     * ExternalResource, which is on the test class path (where the driver runs) but not on the
     * main one this file compiles against.
     */
    public void start() throws IOException {
        try {
            Class<?> type = Class.forName("okhttp3.mockwebserver.MockWebServer");
            Object mock = type.getConstructor().newInstance();
            type.getMethod("setDispatcher", Dispatcher.class).invoke(mock, new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    synchronized (BackendServer.this) {
                        return handle(request);
                    }
                }
            });
            type.getMethod("start", InetAddress.class, int.class).invoke(mock, InetAddress.getByName("127.0.0.1"), 0);
            this.port = (Integer) type.getMethod("getPort").invoke(mock);
            this.server = mock;
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof IOException) {
                throw (IOException) cause;
            }
            throw new IOException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IOException(e);
        }
    }

    public void shutdown() {
        synchronized (this) {
            for (LiveSocket socket : new ArrayList<>(this.liveSockets)) {
                socket.ws.close(1001, "shutdown");
            }
            for (WatchSocket socket : new ArrayList<>(this.watchSockets)) {
                socket.ws.close(1001, "shutdown");
            }
        }
        Object mock = this.server;
        if (mock == null) {
            return;
        }
        try {
            mock.getClass().getMethod("shutdown").invoke(mock);
        } catch (ReflectiveOperationException e) {
            // already down
        }
        this.server = null;
    }

    /** The base Endpoints "api" takes; paths such as /v1/shop/me follow it. */
    public String apiUrl() {
        return "http://127.0.0.1:" + this.port;
    }

    /** The base Endpoints "live" takes; the live socket adds /v1/live, the bell watch /v1/watch. */
    public String liveUrl() {
        return "ws://127.0.0.1:" + this.port;
    }

    /** The base the "cdn" setting takes (ApiClient.fetchFromCdn adds /config/app.json, /s/..., /z1/...). */
    public String cdnUrl() {
        return "http://127.0.0.1:" + this.port + CDN_PREFIX;
    }

    /**
     * Signs shopId in as the login would: a new token pair, {access, refresh}. An earlier sign-in
     * of the same shop is replaced, so its tokens now get "signed_in_elsewhere" and its live
     * sockets are closed with 4012.
     */
    public synchronized String[] issueTokens(String shopId) {
        Shop shop = this.shops.get(shopId);
        if (shop == null) {
            shop = new Shop(shopId);
            this.shops.put(shopId, shop);
        }
        Session previous = shop.session;
        if (previous != null) {
            previous.superseded = true;
            closeLive(shop, null, 4012, "signed_in_elsewhere");
        }
        Session session = new Session(shopId);
        shop.session = session;
        rotate(session);
        record("signin " + shopId);
        return new String[]{session.access, session.refresh};
    }

    /**
     * The session text saveFromLogin stores (kind 6, "json"), from a new sign-in of shopId:
     * shopId, access, accessExp, refresh and serverNowAtIssue. The driver may add elapsedAtIssue.
     */
    public synchronized String loginJson(String shopId) {
        String[] tokens = issueTokens(shopId);
        Session session = this.refreshTokens.get(tokens[1]);
        return obj("shopId", shopId, "access", tokens[0], "accessExp", session.accessExp, "refresh", tokens[1],
                "serverNowAtIssue", now()).toString();
    }

    /** Sends json on every open live socket of the app; returns how many got it. */
    public synchronized int sendLive(String json) {
        JSONObject message = null;
        try {
            message = new JSONObject(json);
        } catch (JSONException e) {
            // sent as it is; the app drops what is not a JSON object
        }
        int sent = 0;
        for (LiveSocket socket : new ArrayList<>(this.liveSockets)) {
            if (!socket.open || socket.leaving) {
                continue;
            }
            // The calls a shop was told of are what its accepts and messages are checked against.
            if (message != null && "calls".equals(message.optString("t"))) {
                socket.shop.calls = message;
            }
            if (socket.ws.send(json)) {
                sent++;
            }
        }
        return sent;
    }

    /** One line per request or socket message received since the last call, then clears. */
    public List<String> takeRequests() {
        synchronized (this.received) {
            List<String> lines = new ArrayList<>(this.received);
            this.received.clear();
            return lines;
        }
    }

    // ---------------------------------------------------------------- HTTP

    public MockResponse handle(RecordedRequest request) {
        String method = request.getMethod();
        String target = request.getPath();
        String path = target == null ? "/" : target;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String body = request.getBody().readUtf8();
        MockResponse response;
        try {
            if (path.equals("/v1/live")) {
                response = upgradeLive(request);
            } else if (path.equals("/v1/watch")) {
                response = upgradeWatch(request);
            } else if (path.startsWith(CDN_PREFIX + "/")) {
                response = cdn(method, path.substring(CDN_PREFIX.length()));
            } else {
                response = api(method, path, request, body);
            }
        } catch (JSONException e) {
            response = error(400, "bad_request");
        }
        record(method + " " + path + (body.isEmpty() ? "" : " " + shorten(body)) + " -> " + statusOf(response));
        return response;
    }

    public MockResponse api(String method, String path, RecordedRequest request, String body) throws JSONException {
        JSONObject json;
        if (body.isEmpty()) {
            json = new JSONObject();
        } else {
            try {
                json = new JSONObject(body);
            } catch (JSONException e) {
                return error(400, "bad_request");
            }
        }
        if (path.equals("/v1/auth/refresh")) {
            return method.equals("POST") ? refresh(json) : error(405, "bad_method");
        }
        boolean known = path.equals("/v1/shop/me") || path.equals("/v1/shop/profile") || path.equals("/v1/shop/open")
                || path.equals("/v1/shop/spot") || path.equals("/v1/shop/claim") || path.equals("/v1/shop/close")
                || path.equals("/v1/live/purge");
        if (!known) {
            return error(404, "not_found");
        }
        Object checked = checkBearer(request.getHeader("Authorization"));
        if (checked instanceof MockResponse) {
            return (MockResponse) checked;
        }
        Shop shop = this.shops.get(((Session) checked).shopId);
        closeIfDue(shop);
        switch (path) {
            case "/v1/shop/me":
                return method.equals("GET") ? ok(shopStatus(shop)) : error(405, "bad_method");
            case "/v1/shop/profile":
                return method.equals("PUT") ? putProfile(shop, json) : error(405, "bad_method");
            case "/v1/shop/open":
                return method.equals("POST") ? open(shop, json) : error(405, "bad_method");
            case "/v1/shop/spot":
                return method.equals("POST") ? spot(shop, json) : error(405, "bad_method");
            case "/v1/shop/claim":
                return method.equals("POST") ? claim(shop, json) : error(405, "bad_method");
            case "/v1/shop/close":
                return method.equals("POST") ? close(shop, json) : error(405, "bad_method");
            default:
                return method.equals("POST") ? purge(shop) : error(405, "bad_method");
        }
    }

    /**
     * A Bearer access token this server issued and that still holds, as its Session; otherwise the
     * 401 ApiClient reads: "bad_token" and "expired" get a refresh and one retry,
     * "signed_in_elsewhere" and "revoked" sign the device out.
     */
    public Object checkBearer(String header) {
        return checkToken(bearerToken(header));
    }

    /** The token of an Authorization "Bearer" header, or null when there is none. */
    private static String bearerToken(String header) {
        if (header == null || !header.startsWith("Bearer ")) {
            return null;
        }
        return header.substring("Bearer ".length()).trim();
    }

    /** An access token (null: none sent) as its Session, or the 401 checkBearer describes. */
    private Object checkToken(String token) {
        Session session = token == null ? null : this.accessTokens.get(token);
        if (session == null) {
            return error(401, "bad_token");
        }
        if (session.revoked) {
            return error(401, "revoked");
        }
        if (session.superseded) {
            return error(401, "signed_in_elsewhere");
        }
        if (tokenExpiry(token) <= now()) {
            return error(401, "expired");
        }
        return session;
    }

    /** POST /v1/auth/refresh {refresh, dev?}: a new pair {access, accessExp, refresh, serverNow}. */
    public MockResponse refresh(JSONObject json) throws JSONException {
        String refresh = json.optString("refresh");
        Session used = this.usedRefreshTokens.get(refresh);
        if (used != null) {
            // A refresh token only works once; its second use revokes the whole session.
            used.revoked = true;
            return error(401, "revoked");
        }
        Session session = this.refreshTokens.get(refresh);
        if (session == null || session.revoked) {
            return error(401, "revoked");
        }
        if (session.superseded) {
            return error(401, "signed_in_elsewhere");
        }
        this.refreshTokens.remove(refresh);
        this.usedRefreshTokens.put(refresh, session);
        rotate(session);
        return ok(obj("access", session.access, "accessExp", session.accessExp, "refresh", session.refresh,
                "serverNow", now()));
    }

    /** GET /v1/shop/me: what ShopStatusTask reads, and the "shop" object saveShopProfile keeps. */
    public JSONObject shopStatus(Shop shop) throws JSONException {
        JSONObject profile = new JSONObject(shop.profile.toString());
        if (shop.spot != null) {
            profile.put("spot", shop.spot);
        }
        JSONObject status = obj("exists", true, "open", shop.open, "dev", shop.dev == null ? JSONObject.NULL : shop.dev,
                "lastSeen", shop.lastSeen > 0L ? (Object) shop.lastSeen : JSONObject.NULL, "serverNow", now(),
                "shop", profile);
        if (shop.open && shop.closeAt > 0L) {
            status.put("closeAt", shop.closeAt);
        }
        if (shop.hasPos) {
            status.put("cell", cellOf(shop.lat, shop.lng));
        }
        return status;
    }

    /**
     * PUT /v1/shop/profile: the profile replaces the stored one; a "rev" older than the stored one
     * is refused (409 stale_rev). A photo's image data is counted, not kept.
     */
    public MockResponse putProfile(Shop shop, JSONObject json) throws JSONException {
        if (json.has("rev")) {
            long rev = json.optLong("rev");
            if (rev < shop.rev) {
                return error(409, "stale_rev");
            }
            shop.rev = rev;
        }
        JSONObject photo = json.optJSONObject("photo");
        if (photo != null && (photo.has("jpg") || photo.has("thumb"))) {
            int bytes = photo.optString("jpg").length() + photo.optString("thumb").length();
            photo.remove("jpg");
            photo.remove("thumb");
            photo.put("bytes", bytes);
        }
        shop.profile = json;
        notifyWatchers(shop, "card");
        return ok(obj("ok", true, "rev", shop.rev, "shop", json));
    }

    /** POST /v1/shop/open {dev, lat, lng, acc, cl?}: opens the shop for dev at the position. */
    public MockResponse open(Shop shop, JSONObject json) throws JSONException {
        String dev = json.optString("dev");
        if (dev.isEmpty() || !hasPosition(json)) {
            return error(422, "bad_field");
        }
        takeOver(shop, dev);
        shop.open = true;
        shop.dev = dev;
        setPosition(shop, json);
        shop.closeAt = closeAtOf(json);
        notifyWatchers(shop, "card");
        return ok(openAnswer(shop));
    }

    /** The close time "cl" sent with open or claim, or 0 (none) when it is not in the future. */
    private long closeAtOf(JSONObject json) {
        long closeAt = json.optLong("cl");
        return closeAt > now() ? closeAt : 0L;
    }

    /** POST /v1/shop/claim: an open shop moves to this device (dev), with its position if sent. */
    public MockResponse claim(Shop shop, JSONObject json) throws JSONException {
        if (!shop.open) {
            return error(409, "not_open");
        }
        String dev = json.optString("dev");
        if (dev.isEmpty()) {
            return error(422, "bad_field");
        }
        takeOver(shop, dev);
        shop.dev = dev;
        if (hasPosition(json)) {
            setPosition(shop, json);
            notifyWatchers(shop, "d");
        }
        if (json.has("cl")) {
            shop.closeAt = closeAtOf(json);
        }
        return ok(openAnswer(shop));
    }

    /** POST /v1/shop/spot: the shop's fixed spot; an empty payload clears it. */
    public MockResponse spot(Shop shop, JSONObject json) throws JSONException {
        shop.spot = json.length() == 0 ? null : json;
        notifyWatchers(shop, "card");
        return ok(obj("ok", true, "spot", shop.spot == null ? JSONObject.NULL : shop.spot));
    }

    /**
     * POST /v1/shop/close {ifMine, dev?}: closes the shop; with ifMine only when dev has it open,
     * else it answers closed false (the shop is open on another device). A shop that is not open
     * answers 409 not_open, which the app takes as done.
     */
    public MockResponse close(Shop shop, JSONObject json) throws JSONException {
        if (!shop.open) {
            return error(409, "not_open");
        }
        if (json.optBoolean("ifMine") && !json.optString("dev").equals(shop.dev)) {
            return ok(obj("ok", true, "closed", false, "serverNow", now()));
        }
        closeShop(shop);
        return ok(obj("ok", true, "closed", true, "serverNow", now()));
    }

    /** POST /v1/live/purge: drops the calls and chat the live link left for this shop. */
    public MockResponse purge(Shop shop) throws JSONException {
        int purged = shop.chat.size() + (shop.calls != null ? 1 : 0);
        shop.chat.clear();
        shop.calls = null;
        return ok(obj("ok", true, "purged", purged));
    }

    public JSONObject openAnswer(Shop shop) throws JSONException {
        JSONObject answer = obj("ok", true, "cell", cellOf(shop.lat, shop.lng), "serverNow", now());
        if (shop.closeAt > 0L) {
            answer.put("closeAt", shop.closeAt);
        }
        return answer;
    }

    /** Another device had the shop: its live link ends (4004, not open here any more). */
    public void takeOver(Shop shop, String dev) {
        if (shop.open && shop.dev != null && !shop.dev.equals(dev)) {
            closeLive(shop, dev, 4004, "not_open");
        }
    }

    public void closeShop(Shop shop) {
        shop.open = false;
        shop.dev = null;
        shop.closeAt = 0L;
        closeLive(shop, null, 4004, "not_open");
        notifyWatchers(shop, "g");
    }

    /** Closes the shop's live sockets, but those of device exceptDev (null: none), with code and reason. */
    private void closeLive(Shop shop, String exceptDev, int code, String reason) {
        for (LiveSocket socket : new ArrayList<>(this.liveSockets)) {
            if (socket.shop == shop && (exceptDev == null || !exceptDev.equals(socket.dev))) {
                socket.ws.close(code, reason);
            }
        }
    }

    /** The close time the open set has come: the shop closes. */
    public void closeIfDue(Shop shop) {
        if (shop.open && shop.closeAt > 0L && now() >= shop.closeAt) {
            record("shop " + shop.id + " closed at its close time");
            closeShop(shop);
        }
    }

    // ---------------------------------------------------------------- CDN

    /** The CDN: /config/app.json, /s/<shop>.json (its card), /z1/<row>/<col>.json (trucks in the cell). */
    public MockResponse cdn(String method, String path) throws JSONException {
        if (!method.equals("GET")) {
            return error(405, "bad_method");
        }
        if (path.equals("/config/app.json")) {
            return ok(obj("backend", this.configBackend));
        }
        Matcher shopFile = CDN_SHOP.matcher(path);
        if (shopFile.matches()) {
            Shop shop = this.shops.get(shopFile.group(1));
            if (shop == null) {
                return error(404, "not_found");
            }
            return ok(baseCard(shop));
        }
        Matcher cellFile = CDN_CELL.matcher(path);
        if (cellFile.matches()) {
            String cell = "z1:" + cellFile.group(1) + ":" + cellFile.group(2);
            JSONArray trucks = new JSONArray();
            for (Shop shop : this.shops.values()) {
                closeIfDue(shop);
                if (!shop.hasPos || !cell.equals(cellOf(shop.lat, shop.lng))) {
                    continue;
                }
                JSONObject truck = baseCard(shop).put("o", shop.open ? 1 : 0);
                if (shop.open) {
                    truck.put("pos", new JSONArray().put(shop.lat).put(shop.lng));
                }
                trucks.put(truck);
            }
            return ok(obj("x", trucks));
        }
        return error(404, "not_found");
    }

    /** A shop's card: id, name (nm), category (cat, cs) from its profile, and the fixed flags. */
    public JSONObject baseCard(Shop shop) throws JSONException {
        JSONObject card = obj("id", shop.id, "nm", shop.profile.optString("nm"), "cat", shop.profile.optString("cat"));
        JSONArray codes = shop.profile.optJSONArray("cs");
        if (codes != null) {
            card.put("cs", codes);
        }
        if (shop.fixed) {
            card.put("fx", 1);
        }
        if (shop.spot != null) {
            card.put("sp", shop.spot);
        }
        return card;
    }

    /** The card the watch socket reads: st 0 with lat/lng while open, 1 closed. */
    public JSONObject watchCard(Shop shop) throws JSONException {
        JSONObject card = baseCard(shop);
        if (shop.open && shop.hasPos) {
            card.put("st", 0).put("lat", shop.lat).put("lng", shop.lng);
        } else {
            card.put("st", 1);
        }
        return card;
    }

    // ---------------------------------------------------------------- live socket

    /**
     * The live socket's upgrade (LiveTrackingClient.open): Authorization Bearer, Rk-Z the cell,
     * Rk-Dev the device. Refusals carry the codes ConnectFailureTask reads.
     */
    public MockResponse upgradeLive(RecordedRequest request) {
        String token = bearerToken(request.getHeader("Authorization"));
        Object checked = checkToken(token);
        if (checked instanceof MockResponse) {
            return (MockResponse) checked;
        }
        String zone = request.getHeader("Rk-Z");
        if (zone == null || !CELL.matcher(zone).matches()) {
            return error(400, "bad_zone");
        }
        Shop shop = this.shops.get(((Session) checked).shopId);
        closeIfDue(shop);
        String dev = request.getHeader("Rk-Dev");
        // The link is for the device the shop is open on.
        if (!shop.open || dev == null || !dev.equals(shop.dev)) {
            return error(403, "not_open");
        }
        return new MockResponse().withWebSocketUpgrade(new LiveSocket(shop, dev, zone, token));
    }

    /**
     * A live message: "p" a position (acknowledged with "a" and the server clock; one outside the
     * socket's cell gets "err" zone with the right cell), "hb" a heartbeat, "auth" a refreshed
     * token, "bye" before the app leaves, "cv" the shop's answer to a call, "ping".
     */
    public void onLiveMessage(LiveSocket socket, String text) {
        WebSocket ws = socket.ws;
        if (text.equals("ping")) {
            ws.send("pong");
            return;
        }
        JSONObject message;
        try {
            message = new JSONObject(text);
        } catch (JSONException e) {
            return;
        }
        Shop shop = socket.shop;
        String type = message.optString("t");
        if (type.equals("auth")) {
            String token = message.optString("tok");
            Object checked = checkToken(token);
            if (!(checked instanceof Session) || !((Session) checked).shopId.equals(shop.id)) {
                send(ws, obj("t", "err", "code", "auth"));
                return;
            }
            socket.token = token;
            return;
        }
        if (type.equals("bye")) {
            socket.leaving = true;
            return;
        }
        // The socket's token ran out and no refreshed one came: the app refreshes and reconnects.
        if (tokenExpiry(socket.token) <= now()) {
            ws.close(4001, "expired");
            return;
        }
        closeIfDue(shop);
        if (!shop.open) {
            ws.close(4004, "not_open");
            return;
        }
        switch (type) {
            case "p": {
                if (!hasPosition(message)) {
                    send(ws, obj("t", "a", "x", "bad_point", "now", now()));
                    return;
                }
                String cell = cellOf(message.optDouble("lat"), message.optDouble("lng"));
                if (!cell.equals(socket.zone)) {
                    send(ws, obj("t", "a", "x", "zone", "now", now()));
                    send(ws, obj("t", "err", "code", "zone", "z", cell));
                    return;
                }
                setPosition(shop, message);
                shop.fixed = message.optInt("fx") == 1;
                notifyWatchers(shop, "d");
                send(ws, obj("t", "a", "now", now()));
                return;
            }
            case "hb":
                shop.lastSeen = now();
                send(ws, obj("t", "a", "now", now()));
                return;
            case "cv":
                onCallAnswer(socket, message);
                return;
            default:
                return;
        }
    }

    /**
     * "cv" from the shop: "m" a message to a caller ({j, k, x/q/p}), answered {"t":"cvk","a":"m","k",
     * "ok"}; "acc" accepting a waiting call ({id, eta}), answered {"t":"cvk","a":"acc","id","ok"}
     * and followed by the calls snapshot with that call taken. Calls are those last pushed with
     * sendLive.
     */
    public void onCallAnswer(LiveSocket socket, JSONObject message) {
        Shop shop = socket.shop;
        String action = message.optString("a");
        if (action.equals("m")) {
            String call = message.optString("j");
            String key = message.optString("k");
            boolean known = findCall(shop, call) != null;
            if (known) {
                JSONArray log = shop.chat.get(call);
                if (log == null) {
                    log = new JSONArray();
                    shop.chat.put(call, log);
                }
                log.put(message);
            }
            JSONObject ack = obj("t", "cvk", "a", "m", "k", key, "ok", known);
            if (!known) {
                put(ack, "code", "no_call");
            }
            send(socket.ws, ack);
            return;
        }
        String id = message.has("id") ? message.optString("id") : null;
        JSONObject call = id != null ? findCall(shop, id) : null;
        if (action.equals("acc")) {
            boolean waiting = call != null && call.optString("st", "wait").equals("wait");
            send(socket.ws, obj("t", "cvk", "a", "acc", "id", id == null ? JSONObject.NULL : id, "ok", waiting));
            if (waiting) {
                put(call, "st", "acc");
                put(call, "ans", now());
                put(call, "eta", message.optInt("eta"));
                JSONArray entries = shop.calls.optJSONArray("x");
                int jobs = 0;
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.optJSONObject(i);
                    if (entry != null && !entry.optString("st", "wait").equals("wait")) {
                        jobs++;
                    }
                }
                put(shop.calls, "jobs", jobs);
                put(shop.calls, "now", now());
                shop.calls.remove("ev");
                sendLive(shop.calls.toString());
            }
            return;
        }
        send(socket.ws, obj("t", "cvk", "a", action, "id", id == null ? JSONObject.NULL : id, "ok", id == null || call != null));
    }

    /** The call with this id (or job id "j") in the shop's last calls snapshot. */
    public JSONObject findCall(Shop shop, String id) {
        if (shop.calls == null || id == null || id.isEmpty()) {
            return null;
        }
        JSONArray entries = shop.calls.optJSONArray("x");
        if (entries == null) {
            return null;
        }
        for (int i = 0; i < entries.length(); i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && (id.equals(entry.optString("id")) || id.equals(entry.optString("j")))) {
                return entry;
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- watch socket

    /** The bell watch's upgrade (BellWatchSocket.connect): Rk-Z the cell, Rk-Inst the install id. */
    public MockResponse upgradeWatch(RecordedRequest request) {
        String zone = request.getHeader("Rk-Z");
        if (zone == null || !CELL.matcher(zone).matches()) {
            return error(400, "bad_zone");
        }
        String inst = request.getHeader("Rk-Inst");
        return new MockResponse().withWebSocketUpgrade(new WatchSocket(zone, inst == null ? "" : inst));
    }

    /**
     * A watch message: "view" {c:[lat,lng], r km} answered with "snap" of the open shops in view,
     * "f" {id:[...]} the shops followed, answered with their "card"s, "ping".
     */
    public void onWatchMessage(WatchSocket socket, String text) {
        if (text.equals("ping")) {
            socket.ws.send("pong");
            return;
        }
        JSONObject message;
        try {
            message = new JSONObject(text);
        } catch (JSONException e) {
            return;
        }
        try {
            String type = message.optString("t");
            if (type.equals("view")) {
                JSONArray centre = message.optJSONArray("c");
                if (centre == null || centre.length() < 2) {
                    return;
                }
                socket.hasView = true;
                socket.lat = centre.optDouble(0);
                socket.lng = centre.optDouble(1);
                socket.radiusKm = message.optDouble("r", 3.0);
                JSONArray shopsInView = new JSONArray();
                for (Shop shop : this.shops.values()) {
                    closeIfDue(shop);
                    if (shop.open && shop.hasPos
                            && distanceKm(socket.lat, socket.lng, shop.lat, shop.lng) <= socket.radiusKm) {
                        shopsInView.put(watchCard(shop));
                    }
                }
                send(socket.ws, obj("t", "snap", "x", shopsInView));
            } else if (type.equals("f")) {
                JSONArray ids = message.optJSONArray("id");
                socket.follow.clear();
                JSONArray cards = new JSONArray();
                if (ids != null) {
                    for (int i = 0; i < ids.length(); i++) {
                        String id = ids.optString(i);
                        socket.follow.add(id);
                        Shop shop = this.shops.get(id);
                        if (shop != null) {
                            closeIfDue(shop);
                            cards.put(watchCard(shop));
                        }
                    }
                }
                send(socket.ws, obj("t", "card", "x", cards));
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Tells the watch sockets that see the shop what changed: "card" its card (opened, profile),
     * "d" {p:[[id, at, lat, lng]]} its position, "g" {x:[[id, "close"]]} it closed.
     */
    public void notifyWatchers(Shop shop, String type) {
        try {
            JSONObject message;
            if (type.equals("card")) {
                message = obj("t", "card", "x", new JSONArray().put(watchCard(shop)));
            } else if (type.equals("d")) {
                message = obj("t", "d", "p", new JSONArray().put(new JSONArray().put(shop.id).put(shop.lastSeen)
                        .put(shop.lat).put(shop.lng)));
            } else {
                message = obj("t", "g", "x", new JSONArray().put(new JSONArray().put(shop.id).put("close")));
            }
            for (WatchSocket socket : new ArrayList<>(this.watchSockets)) {
                if (socket.sees(shop)) {
                    send(socket.ws, message);
                }
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The server clock, in ms. */
    public long now() {
        return System.currentTimeMillis();
    }

    /** A new token pair for the session; the old access token stays good until it runs out. */
    public void rotate(Session session) {
        long exp = now() + ACCESS_TTL_MS;
        session.access = accessToken(session.shopId, exp);
        session.accessExp = exp;
        session.refresh = "rt_" + hex(24);
        this.accessTokens.put(session.access, session);
        this.refreshTokens.put(session.refresh, session);
    }

    /** An unsigned JWT-like token "header.payload." whose payload names the shop and the expiry. */
    public String accessToken(String shopId, long exp) {
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        String header = encoder.encodeToString("{\"alg\":\"none\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        String payload = encoder.encodeToString(obj("sub", shopId, "exp", exp, "iat", now(), "jti", hex(8)).toString()
                .getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + ".";
    }

    /** The expiry written in an access token's payload, or 0 when it can't be read. */
    public long tokenExpiry(String token) {
        if (token == null) {
            return 0L;
        }
        String[] parts = token.split("\\.", -1);
        if (parts.length != 3) {
            return 0L;
        }
        try {
            String payload = new String(Base64.getUrlDecoder().decode(parts[1]), StandardCharsets.UTF_8);
            return new JSONObject(payload).optLong("exp");
        } catch (IllegalArgumentException | JSONException e) {
            return 0L;
        }
    }

    public String hex(int bytes) {
        byte[] raw = new byte[bytes];
        this.random.nextBytes(raw);
        StringBuilder out = new StringBuilder();
        for (byte b : raw) {
            out.append(String.format("%02x", b & 0xff));
        }
        return out.toString();
    }

    public static boolean hasPosition(JSONObject json) {
        if (!json.has("lat") || !json.has("lng")) {
            return false;
        }
        double lat = json.optDouble("lat");
        double lng = json.optDouble("lng");
        return !Double.isNaN(lat) && !Double.isNaN(lng) && Math.abs(lat) <= 90.0 && Math.abs(lng) <= 180.0;
    }

    public void setPosition(Shop shop, JSONObject json) {
        shop.hasPos = true;
        shop.lat = json.optDouble("lat");
        shop.lng = json.optDouble("lng");
        shop.lastSeen = now();
    }

    /** The z1 cell key of a position, the same expression the app uses. */
    public static String cellOf(double lat, double lng) {
        long microLat = Math.round(lat * 1E06);
        long microLng = Math.round(lng * 1E06);
        return "z1:" + Math.floorDiv(microLat + 90000000L, 200000L) + ":" + Math.floorDiv(microLng + 179900000L, 200000L);
    }

    public static double distanceKm(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371.0 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** A JSON object from name/value pairs. */
    public static JSONObject obj(Object... pairs) {
        JSONObject json = new JSONObject();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            put(json, (String) pairs[i], pairs[i + 1]);
        }
        return json;
    }

    public static void put(JSONObject json, String name, Object value) {
        try {
            json.put(name, value);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static MockResponse ok(JSONObject body) {
        return json(200, body);
    }

    /** An error in the shape ApiClient reads: the status, and {"code": ...} in the body. */
    public static MockResponse error(int status, String code) {
        return json(status, obj("code", code));
    }

    public static MockResponse json(int status, JSONObject body) {
        return new MockResponse().setResponseCode(status).setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body.toString());
    }

    public static void send(WebSocket ws, JSONObject message) {
        ws.send(message.toString());
    }

    public static String statusOf(MockResponse response) {
        String line = response.getStatus();
        String[] parts = line.split(" ");
        return parts.length > 1 ? parts[1] : line;
    }

    public static String shorten(String text) {
        String flat = text.replace('\n', ' ');
        return flat.length() <= 200 ? flat : flat.substring(0, 200) + "...";
    }

    public void record(String line) {
        synchronized (this.received) {
            this.received.add(line);
        }
    }
}
