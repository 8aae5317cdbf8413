/*
 * Resolves the API and live-socket base URLs from the "renvalia_endpoints" preferences, falling
 * back to fixed service addresses when a stored override is missing or fails isAllowedUrl. The two
 * getters, getBuildNumber and isLocalHost all read the same preference file. isLocalHost parses
 * whatever getApiBaseUrl returns, so a rejected override is judged by the default URL instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import java.net.URI;

public abstract class Endpoints {
    public static final TextPattern ID_PATTERN = new TextPattern("^[A-Za-z0-9_-]{1,40}$");

    public static String getApiBaseUrl(Context ctx) {
        SharedPreferences prefs = ctx.getApplicationContext().getSharedPreferences("renvalia_endpoints", 0);
        String str = null;
        String storedUrl = prefs.getString("api", null);
        String str2 = "https://api.service.example";
        if (storedUrl != null) {
            if (isAllowedUrl(ctx, storedUrl)) {
                str = storedUrl;
            }
            if (str != null) {
                return str;
            }
        }
        return str2;
    }

    /**
     * Same lookup as getApiBaseUrl, but for the "live" key with a wss default.
     */
    public static String getLiveUrl(Context ctx) {
        SharedPreferences prefs = ctx.getApplicationContext().getSharedPreferences("renvalia_endpoints", 0);
        String str = null;
        String storedUrl = prefs.getString("live", null);
        String str2 = "wss://live.service.example";
        if (storedUrl != null) {
            if (isAllowedUrl(ctx, storedUrl)) {
                str = storedUrl;
            }
            if (str != null) {
                return str;
            }
        }
        return str2;
    }

    // Secure schemes on the service domain are always allowed; plain schemes only to local hosts in debuggable builds.
    public static boolean isAllowedUrl(Context ctx, String url) {
        String host;
        if (url == null) {
            return false;
        }
        Object parsed;
        // A malformed string makes the URI constructor throw; the error is wrapped and then turned
        // into null, so the method returns false instead of propagating it.
        try {
            parsed = new URI(url);
        } catch (Throwable e) {
            parsed = new FailureResult(e);
        }
        if (parsed instanceof FailureResult) {
            parsed = null;
        }
        URI uri = (URI) parsed;
        if (uri == null || (host = uri.getHost()) == null) {
            return false;
        }
        // The host must match exactly or end with ".service.example", so "api.service.example"
        // passes but "myservice.example" does not; the local-host list is checked only for http or
        // ws with the debuggable flag set.
        if (((ArgumentUtils.areEqual(uri.getScheme(), "https") || ArgumentUtils.areEqual(uri.getScheme(), "wss")) && (host.equals("service.example") || host.endsWith(".service.example"))) || ((ctx.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0 && (ArgumentUtils.areEqual(uri.getScheme(), "http") || ArgumentUtils.areEqual(uri.getScheme(), "ws")) && SetUtils.of(new String[]{"10.0.2.2", "127.0.0.1", "localhost"}).contains(host))) {
            return true;
        }
        return false;
    }

    public static int getBuildNumber(Context ctx) {
        // Yields 0 when no "build" value has been stored.
        return ctx.getApplicationContext().getSharedPreferences("renvalia_endpoints", 0).getInt("build", 0);
    }

    public static boolean isLocalHost(Context ctx) {
        Object host;
        // A parse failure is mapped to a null host before the set lookup.
        try {
            host = new URI(getApiBaseUrl(ctx)).getHost();
        } catch (Throwable e) {
            host = new FailureResult(e);
        }
        String str = (String) (host instanceof FailureResult ? null : host);
        return CollectionUtils.contains(SetUtils.of(new String[]{"10.0.2.2", "127.0.0.1", "localhost"}), str);
    }
}
