package unnamed;

import android.content.Context;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody$Companion$toRequestBody$2;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;
import okhttp3.internal.connection.RealCall;

import org.json.JSONObject;

/**
 * JSON client over OkHttp. It adds the app header and bearer token, refreshes expired tokens once,
 * and signs the device out on certain 401 codes.
 */
public final class ApiClient {
    public static final StaticHolder lock;
    public static final MediaType JSON = MediaType.Companion.a("application/json; charset=utf-8");
    public static volatile ApiClient instance;
    public final Context context;
    public final OkHttpClient httpClient;

    static {
        StaticHolder holder = new StaticHolder(7);
        lock = holder;
    }

    public ApiClient(Context context) {
        this.context = context;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.w = Util.b(15L, "timeout");
        builder.v = Util.b(20L, "timeout");
        builder.x = Util.b(20L, "timeout");
        builder.z = Util.b(0L, "interval");
        this.httpClient = new OkHttpClient(builder);
    }

    public final String getUserAgent() {
        return Formatter.combine(Endpoints.getBuildNumber(this.context), "android/");
    }

    /**
     * Returns status 0 with no body when there is no session or the call fails. Throws
     * SignedOutException when the device is signed out.
     */
    public final ShopResponse request(String str, String str2, JSONObject jSONObject) {
        try {
            String str3;
            ShopTrackingHelper shopTrackingHelper = SessionStore.factory;
            Context context = this.context;
            SessionStore sessionStore = shopTrackingHelper.getInstance(context);
            try {
                str3 = sessionStore.getAccessToken(false);
            } catch (NoSessionException unused) {
                return new ShopResponse(0, null, null, false);
            }
            EmptyMap emptyMap = EmptyMap.INSTANCE;
            ShopResponse response = executeRequest(str, str2, jSONObject, str3, emptyMap);
            int status = response.status;
            String errorCode = response.errorCode();
            // Only a 401 with "expired" or "bad_token" gets a forced token refresh and one retry.
            // A second such 401 signs the device out, but that response is still returned.
            if (status == 401 && (ArgumentUtils.areEqual(errorCode, "expired") || ArgumentUtils.areEqual(errorCode, "bad_token"))) {
                String accessToken;
                try {
                    accessToken = sessionStore.getAccessToken(true);
                } catch (NoSessionException unused2) {
                    return new ShopResponse(0, null, null, false);
                } catch (SignedOutException e) {
                    throw e;
                } catch (RefreshRejectedException e) {
                    // A rejected refresh signs the device out before the exception is rethrown.
                    SignOutNotifier.signOutDevice(context, "refresh", "invalid");
                    throw e;
                }
                ShopResponse retryResponse = executeRequest(str, str2, jSONObject, accessToken, emptyMap);
                int retryStatus = retryResponse.status;
                String retryErrorCode = retryResponse.errorCode();
                if (retryStatus == 401 && (ArgumentUtils.areEqual(retryErrorCode, "expired") || ArgumentUtils.areEqual(retryErrorCode, "bad_token"))) {
                    SignOutNotifier.signOutDevice(context, "api", "invalid");
                }
                response = retryResponse;
            }
            int finalStatus = response.status;
            String finalErrorCode = response.errorCode();
            // "signed_in_elsewhere" is the only code that throws. "revoked" signs out but still
            // returns the 401 response to the caller.
            if (finalStatus == 401 && ArgumentUtils.areEqual(finalErrorCode, "signed_in_elsewhere")) {
                SignOutNotifier.signOutDevice(context, "api", "elsewhere");
                throw new SignedOutException();
            }
            String revokeErrorCode = response.errorCode();
            if (finalStatus == 401 && ArgumentUtils.areEqual(revokeErrorCode, "revoked")) {
                SignOutNotifier.signOutDevice(context, "api", "gone");
            }
            return response;
        } catch (Throwable thrown) {
            // Passes checked exceptions from the token calls through unchanged, without declaring
            // them.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null on any failure: a non-200 status, an unparseable body, or a network error.
     */
    public final JSONObject fetchFromCdn(String str) {
        try {
            OkHttpClient okHttpClient = this.httpClient;
            Request.Builder builder = new Request.Builder();
            Context context = this.context;
            String cdnBase = context.getApplicationContext().getSharedPreferences("renvalia_endpoints", 0).getString("cdn", null);
            // A stored CDN base is used only when its host is allowed. Otherwise the built-in
            // default is used.
            if (cdnBase != null) {
                if (!Endpoints.isAllowedHost(context, cdnBase)) {
                    cdnBase = null;
                }
                if (cdnBase == null) {
                    cdnBase = "https://cdn.app.example";
                }
            } else {
                cdnBase = "https://cdn.app.example";
            }
            // str is appended to the base as-is, so it must supply any leading slash.
            builder.d(cdnBase.concat(str));
            builder.b("Rk-App", getUserAgent());
            builder.c("GET", null);
            Response response = new RealCall(okHttpClient, builder.a(), false).e();
            JSONObject jSONObject;
            try {
                if (response.d != 200) {
                    jSONObject = null;
                } else {
                    Object parsed;
                    try {
                        ResponseBody body = response.w;
                        parsed = new JSONObject(body != null ? body.O() : "");
                    } catch (Throwable th) {
                        parsed = new FailureResult(th);
                    }
                    jSONObject = parsed instanceof FailureResult ? null : (JSONObject) parsed;
                }
            } catch (Throwable th) {
                // Closes the response while still propagating the original throwable.
                ScheduleHelper.closeFinally(response, th);
                throw th;
            }
            response.close();
            return jSONObject;
        } catch (Exception unused) {
            return null;
        }
    }

    public final ShopResponse executeRequest(String str, String str2, JSONObject jSONObject, String str3, Map map) {
        ShopResponse shopResponse;
        Request.Builder builder = new Request.Builder();
        Context context = this.context;
        builder.d(Endpoints.getApiBaseUrl(context).concat(str2));
        builder.b("Rk-App", getUserAgent());
        // With a null token the request is sent without authorization.
        if (str3 != null) {
            builder.b("Authorization", "Bearer ".concat(str3));
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            builder.b((String) entry.getKey(), (String) entry.getValue());
        }
        // Every non-GET method sends a body, and a null JSON object is sent as {}.
        if (!str.equals("GET")) {
            if (jSONObject == null) {
                jSONObject = new JSONObject();
            }
            String string = jSONObject.toString();
            // Use the media type's charset; without one, append utf-8 to the type
            Charset charset = CharsetDefaults.DEFAULT_CHARSET;
            MediaType mediaType = JSON;
            if (mediaType != null) {
                Charset mediaCharset = mediaType.a(null);
                if (mediaCharset == null) {
                    // For example, a type without a charset becomes "application/json;
                    // charset=utf-8". If that fails to parse, the body is sent with no media type.
                    String withCharset = mediaType + "; charset=utf-8";
                    mediaType = null;
                    try {
                        mediaType = MediaType.Companion.a(withCharset);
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
            builder.c(str, new RequestBody$Companion$toRequestBody$2(mediaType, length, bytes));
        } else {
            builder.c("GET", null);
        }
        try {
            OkHttpClient okHttpClient = this.httpClient;
            Response response = new RealCall(okHttpClient, builder.a(), false).e();
            try {
                ResponseBody body = response.w;
                String bodyText = body != null ? body.O() : "";
                Object parsed;
                try {
                    parsed = new JSONObject(bodyText);
                } catch (Throwable th) {
                    parsed = new FailureResult(th);
                }
                JSONObject jSONObject2 = parsed instanceof FailureResult ? null : (JSONObject) parsed;
                // The Retry-After header takes precedence. The JSON "retryAfter" field is used
                // only when the header is missing or not numeric, and only if it is positive.
                String retryAfterHeader = Response.z("Retry-After", response);
                Long retryAfter = retryAfterHeader != null ? StringNumbers.toLongOrNull(retryAfterHeader) : null;
                if (retryAfter == null && jSONObject2 != null) {
                    long optLong = jSONObject2.optLong("retryAfter");
                    retryAfter = optLong > 0 ? Long.valueOf(optLong) : null;
                }
                int code = response.d;
                // The last flag marks a 403 whose body has no JSON "code", such as an empty or
                // non-JSON 403.
                shopResponse = new ShopResponse(code, jSONObject2, retryAfter, code == 403 && (jSONObject2 == null || !jSONObject2.has("code")));
            } catch (Throwable th) {
                ScheduleHelper.closeFinally(response, th);
                throw th;
            }
            response.close();
            return shopResponse;
        } catch (Exception unused) {
            // Network and parse-level exceptions come back as status 0 instead of being thrown.
            shopResponse = new ShopResponse(0, null, null, false);
        }
        return shopResponse;
    }

    // Rethrows any throwable without declaring checked exceptions
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
