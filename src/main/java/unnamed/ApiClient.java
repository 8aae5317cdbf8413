/*
 * Builds one process-wide HTTP client with fixed timeouts and uses it for authenticated JSON calls
 * and plain CDN reads. request gets an access token from SessionStore and sends the call through
 * executeRequest. On a 401 with "expired" or "bad_token" it forces one token refresh and retries
 * once; other 401 codes can sign the device out through SignOutNotifier. executeRequest turns any
 * network or I/O exception into a status-0 ShopResponse. fetchFromCdn does a header-only GET and
 * returns the parsed JSON, or null when anything goes wrong.
 */
package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.connection.RealCall;

import org.json.JSONObject;

public final class ApiClient {
    public static final Companion Companion;
    /**
     * JSON already names utf-8, so executeRequest takes the branch that reuses its charset and
     * never needs to rebuild the type.
     */
    public static final MediaType JSON = MediaType.get("application/json; charset=utf-8");
    /**
     * Volatile, so a thread on the lock-free path of getInstance sees a fully built client or
     * null, never a half-built one.
     */
    public static volatile ApiClient instance;
    public final Context context;
    public final OkHttpClient httpClient;

    static {
        Companion holder = new Companion();
        Companion = holder;
    }

    /** Holds the one process-wide client; every caller reaches it through getInstance. */
    public static final class Companion {
        public final ApiClient getInstance(Context context) {
            // The field is read once into a local so the fast path costs a single volatile read.
            ApiClient client = ApiClient.instance;
            if (client == null) {
                // Checked again under the lock so two threads never build two clients. The
                // application context is kept, not the caller's.
                synchronized (this) {
                    client = ApiClient.instance;
                    if (client == null) {
                        client = new ApiClient(context.getApplicationContext());
                        ApiClient.instance = client;
                    }
                }
            }
            return client;
        }
    }

    /**
     * Each connection attempt may take 15 s. The whole call, including the body read, is capped at
     * 20 s, and each read at 20 s. A ping interval of 0 turns off OkHttp's pings.
     */
    public ApiClient(Context context) {
        this.context = context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15L, TimeUnit.SECONDS);
        builder.callTimeout(20L, TimeUnit.SECONDS);
        builder.readTimeout(20L, TimeUnit.SECONDS);
        builder.pingInterval(0L, TimeUnit.SECONDS);
        this.httpClient = builder.build();
    }

    /**
     * Gives, for example, "android/" followed by the build number from Endpoints; both
     * executeRequest and fetchFromCdn send it as the Rk-App header.
     */
    public final String getUserAgent() {
        return "android/" + Endpoints.getBuildNumber(this.context);
    }

    /**
     * Returns the server's ShopResponse. Status 0 means there was no session or the network call
     * failed. Token and sign-out exceptions pass up to the caller unwrapped.
     */
    public final ShopResponse request(String method, String path, JSONObject body) {
        try {
            String str3;
            SessionStore.Factory sessionFactory = SessionStore.factory;
            Context context = this.context;
            SessionStore sessionStore = sessionFactory.getInstance(context);
            try {
                // false takes the stored token; the retry below passes true to force a refresh.
                str3 = sessionStore.getAccessToken(false);
            } catch (RefreshRejectedException e) {
                // A refresh due before the call and rejected signs out as the forced one below does.
                SignOutNotifier.signOutDevice(context, "refresh", "invalid");
                throw e;
            } catch (NoSessionException unused) {
                // With no session, the server is never called and the caller gets the same
                // status-0 shape as a network failure.
                return new ShopResponse(0, null, null, false);
            }
            // This path adds no extra headers; the map parameter of executeRequest stays empty.
            Map emptyMap = Collections.emptyMap();
            ShopResponse response = executeRequest(method, path, body, str3, emptyMap);
            int status = response.status;
            String errorCode = response.errorCode();
            // Only these two codes earn one refresh and one retry; any other 401 code goes
            // straight to the checks below. Example: the first call gets 401 "expired", the token
            // is refreshed, and the retry runs with the new token.
            if (status == 401 && (ArgumentUtils.areEqual(errorCode, "expired") || ArgumentUtils.areEqual(errorCode, "bad_token"))) {
                String accessToken;
                try {
                    accessToken = sessionStore.getAccessToken(true);
                } catch (SessionRevokedException e) {
                    // Caught before NoSessionException so a revoked session reaches the caller
                    // instead of turning into a status-0 response.
                    throw e;
                } catch (RefreshRejectedException e) {
                    SignOutNotifier.signOutDevice(context, "refresh", "invalid");
                    throw e;
                } catch (NoSessionException unused2) {
                    // Both exceptions above are NoSessionExceptions, so they are caught first.
                    return new ShopResponse(0, null, null, false);
                }
                ShopResponse retryResponse = executeRequest(method, path, body, accessToken, emptyMap);
                int retryStatus = retryResponse.status;
                String retryErrorCode = retryResponse.errorCode();
                if (retryStatus == 401 && (ArgumentUtils.areEqual(retryErrorCode, "expired") || ArgumentUtils.areEqual(retryErrorCode, "bad_token"))) {
                    // Even after this sign-out the retry's 401 is still returned, so callers must
                    // check the status themselves.
                    SignOutNotifier.signOutDevice(context, "api", "invalid");
                }
                // The later "signed_in_elsewhere" and "revoked" checks look at the retry response,
                // not the first one.
                response = retryResponse;
            }
            int finalStatus = response.status;
            String finalErrorCode = response.errorCode();
            // This is the only 401 code that both signs out and throws, so the caller never
            // receives this response.
            if (finalStatus == 401 && ArgumentUtils.areEqual(finalErrorCode, "signed_in_elsewhere")) {
                SignOutNotifier.signOutDevice(context, "api", "elsewhere");
                throw new SessionRevokedException();
            }
            String revokeErrorCode = response.errorCode();
            // "revoked" signs out but still returns the response rather than throwing.
            if (finalStatus == 401 && ArgumentUtils.areEqual(revokeErrorCode, "revoked")) {
                SignOutNotifier.signOutDevice(context, "api", "gone");
            }
            return response;
        } catch (Throwable thrown) {
            // sneakyThrow rethrows the same throwable, checked or not, without wrapping it.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * str is appended to the CDN base. The result is null on any status other than 200, on a body
     * that is not a JSON object, and on any Exception.
     */
    public final JSONObject fetchFromCdn(String str) {
        try {
            OkHttpClient okHttpClient = this.httpClient;
            Request.Builder builder = new Request.Builder();
            Context context = this.context;
            // A CDN base stored in the "renvalia_endpoints" preferences overrides the built-in
            // default, but only if Endpoints.isAllowedUrl accepts it.
            String cdnBase = context.getApplicationContext().getSharedPreferences("renvalia_endpoints", 0).getString("cdn", null);
            if (cdnBase != null) {
                if (!Endpoints.isAllowedUrl(context, cdnBase)) {
                    cdnBase = null;
                }
                // This is true only when the stored value was rejected just above.
                if (cdnBase == null) {
                    cdnBase = "https://cdn.app.example";
                }
            } else {
                cdnBase = "https://cdn.app.example";
            }
            builder.url(cdnBase.concat(str));
            builder.header("Rk-App", getUserAgent());
            builder.method("GET", null);
            // The call runs synchronously on the calling thread, so this method must not run on
            // the main thread.
            Response response = new RealCall(okHttpClient, builder.build(), false).execute();
            JSONObject jSONObject;
            try {
                if (response.code() != 200) {
                    jSONObject = null;
                } else {
                    Object parsed;
                    try {
                        ResponseBody body = response.body();
                        // A missing body becomes "", which JSONObject rejects, so the method ends
                        // with null rather than an exception.
                        parsed = new JSONObject(body != null ? body.string() : "");
                    } catch (Throwable th) {
                        parsed = new FailureResult(th);
                    }
                    jSONObject = parsed instanceof FailureResult ? null : (JSONObject) parsed;
                }
            } catch (Throwable th) {
                // If reading fails, the response is passed to ScheduleHelper.closeAndSuppress
                // before the throwable is rethrown. An Exception then lands in the outer catch and
                // yields null.
                ScheduleHelper.closeAndSuppress(response, th);
                throw th;
            }
            // On the normal path the response is closed only after the body has been read into the
            // JSON object.
            response.close();
            return jSONObject;
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * str is the HTTP method, str2 the path under the API base, jSONObject the body, str3 the
     * bearer token (optional), and map holds extra headers.
     */
    public final ShopResponse executeRequest(String str, String str2, JSONObject jSONObject, String str3, Map map) {
        ShopResponse shopResponse;
        Request.Builder builder = new Request.Builder();
        Context context = this.context;
        builder.url(Endpoints.getApiBaseUrl(context).concat(str2));
        builder.header("Rk-App", getUserAgent());
        if (str3 != null) {
            builder.header("Authorization", "Bearer ".concat(str3));
        }
        // header() replaces any earlier value with the same name, so an entry here named
        // Authorization would override the bearer token set above.
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            builder.header((String) entry.getKey(), (String) entry.getValue());
        }
        // Every method except GET carries a body, and a null body is sent as "{}". GET is sent
        // with no body.
        if (!str.equals("GET")) {
            if (jSONObject == null) {
                jSONObject = new JSONObject();
            }
            String string = jSONObject.toString();
            // Use the media type's charset; without one, append utf-8 to the type
            Charset charset = StandardCharsets.UTF_8;
            MediaType mediaType = JSON;
            if (mediaType != null) {
                Charset mediaCharset = mediaType.charset(null);
                if (mediaCharset == null) {
                    String withCharset = mediaType + "; charset=utf-8";
                    mediaType = null;
                    try {
                        mediaType = MediaType.get(withCharset);
                    } catch (IllegalArgumentException ignored) {
                    }
                } else {
                    charset = mediaCharset;
                }
            }
            byte[] bytes = string.getBytes(charset);
            int length = bytes.length;
            long byteCount = bytes.length;
            if (byteCount < 0L || 0L > byteCount || byteCount < length) {
                throw new ArrayIndexOutOfBoundsException();
            }
            // The body is the whole byte array, from offset 0 to its length, sent with the
            // resolved media type.
            builder.method(str, RequestBody.create(bytes, mediaType, 0, length));
        } else {
            builder.method("GET", null);
        }
        try {
            OkHttpClient okHttpClient = this.httpClient;
            Response response = new RealCall(okHttpClient, builder.build(), false).execute();
            try {
                ResponseBody body = response.body();
                // The body is read fully into memory before parsing. A body that is not JSON
                // yields a null object, but the status code is still reported.
                String bodyText = body != null ? body.string() : "";
                Object parsed;
                try {
                    parsed = new JSONObject(bodyText);
                } catch (Throwable th) {
                    parsed = new FailureResult(th);
                }
                JSONObject jSONObject2 = parsed instanceof FailureResult ? null : (JSONObject) parsed;
                String retryAfterHeader = response.header("Retry-After");
                // The Retry-After header wins when TimeParser.toLongOrNull can parse it. Otherwise
                // a positive "retryAfter" field in the JSON body is used. Example: no header and a
                // body of {"retryAfter":30} gives 30, while a body value of 0 gives null.
                Long retryAfter = retryAfterHeader != null ? TimeParser.toLongOrNull(retryAfterHeader) : null;
                if (retryAfter == null && jSONObject2 != null) {
                    long optLong = jSONObject2.optLong("retryAfter");
                    retryAfter = optLong > 0 ? Long.valueOf(optLong) : null;
                }
                int code = response.code();
                // The last flag is true only for a 403 whose body is missing, not JSON, or has no
                // "code" field. A 403 with {"code":"x"} gives false.
                shopResponse = new ShopResponse(code, jSONObject2, retryAfter, code == 403 && (jSONObject2 == null || !jSONObject2.has("code")));
            } catch (Throwable th) {
                ScheduleHelper.closeAndSuppress(response, th);
                throw th;
            }
            response.close();
            return shopResponse;
        } catch (Exception unused) {
            // A timeout, I/O failure or other Exception becomes status 0 with no JSON, no retry
            // time and the flag false.
            shopResponse = new ShopResponse(0, null, null, false);
        }
        return shopResponse;
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable leaves unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(...)".
        throw (T) thrown;
    }
}
