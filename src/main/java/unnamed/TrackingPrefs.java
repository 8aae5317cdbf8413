/*
 * Wraps one SharedPreferences store, chosen when the object is built, with typed getters and
 * setters for tracking settings and a roam or fixed mode that can hold a pin location. Coordinates
 * are stored as raw long bits, because SharedPreferences has no double type. The setters write
 * with apply, so they return before the data is on disk. The restore check in the constructor uses
 * commit instead.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.io.IOException;

public final class TrackingPrefs {
    public final SharedPreferences prefs;

    /** Kind 1 opens the tracking preferences; any other kind opens the Firebase app-id store. */
    public TrackingPrefs(Context ctx, int kind) {
        switch (kind) {
            case 1:
                this.prefs = ctx.getApplicationContext().getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE);
                return;
            default:
                SharedPreferences store = ctx.getSharedPreferences("com.google.android.gms.appid", 0);
                this.prefs = store;
                File noBackupFilesDir = ctx.getNoBackupFilesDir();
                File marker = new File(noBackupFilesDir, "com.google.android.gms.appid-no-backup");
                // The marker sits in the no-backup directory, so it is missing after a restore
                // even when the preferences come back.
                if (!marker.exists()) {
                    try {
                        // A fresh marker with existing data means the data came from a backup restore.
                        if (marker.createNewFile()) {
                            boolean empty;
                            synchronized (this) {
                                empty = store.getAll().isEmpty();
                            }
                            if (!empty) {
                                Log.i("FirebaseMessaging", "App restored, clearing state");
                                synchronized (this) {
                                    // commit writes synchronously, so the cleared state is on disk
                                    // before the constructor returns.
                                    store.edit().clear().commit();
                                }
                            }
                        }
                    } catch (IOException e) {
                        // Level 3 is Log.DEBUG, which matches the Log.d call below; if the marker
                        // cannot be created, only the restore check is skipped.
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.getMessage());
                        }
                    }
                }
                return;
        }
    }

    public static String createTokenKey(String subtype, String scope) {
        // E.g. subtype app and scope FCM give app|T|FCM|*.
        return subtype + "|T|" + scope + "|*";
    }

    public String getShopId() {
        String s = prefs.getString("shop_id", null);
        // Falls back to uid when shop_id is absent, and returns null only when both keys are
        // missing.
        return s != null ? s : prefs.getString("uid", null);
    }

    public String getBackend() {
        return prefs.getString("backend", null);
    }

    public String getLang() {
        String s = prefs.getString("lang", "th");
        return s != null ? s : "th";
    }

    /** Picks the localized string per the `lang` setting. */
    public String localize(String th, String en) {
        // Any lang other than exactly en, including th or an unknown code, selects the th
        // argument.
        return "en".equals(getLang()) ? en : th;
    }

    public boolean isActive() { return prefs.getBoolean("active", false); }
    public void setActive(boolean v) { prefs.edit().putBoolean("active", v).apply(); }

    public long getCloseAt() { return prefs.getLong("close_at", 0L); }
    public void setCloseAt(long ts) { prefs.edit().putLong("close_at", ts).apply(); }

    public void setGpsProblem(boolean v) { prefs.edit().putBoolean("gps_problem", v).apply(); }

    public void setMode(boolean fixed, Double lat, Double lng) {
        // Changing the mode always removes any old pin first, so roam mode never keeps stale
        // coordinates.
        SharedPreferences.Editor e = prefs.edit().putString("mode", fixed ? "fixed" : "roam").remove("pin_set").remove("pin_lat").remove("pin_lng");
        // A fixed mode given a null lat or lng is stored without a pin, so getPinLocation then
        // returns null.
        if (fixed && lat != null && lng != null) {
            e.putBoolean("pin_set", true)
             .putLong("pin_lat", Double.doubleToRawLongBits(lat))
             .putLong("pin_lng", Double.doubleToRawLongBits(lng));
        }
        e.apply();
    }

    public KeyValuePair getPinLocation() {
        if (!prefs.getBoolean("pin_set", false)) return null;
        // Raw long bits give back the exact stored double, including its sign and any NaN payload.
        Double lat = Double.longBitsToDouble(prefs.getLong("pin_lat", 0L));
        Double lng = Double.longBitsToDouble(prefs.getLong("pin_lng", 0L));
        return new KeyValuePair(lat, lng);
    }

    /** Reset to roam (also clears any fixed pin). */
    public void setRoamMode() {
        prefs.edit().putString("mode", "roam").remove("pin_set").remove("pin_lat").remove("pin_lng").apply();
    }

    /** Saves a fixed pin location. */
    public void setPinLocation(double lat, double lng) {
        // Sets the pin without touching the mode, so a pin can exist while the mode stays roam.
        prefs.edit().putBoolean("pin_set", true)
            .putLong("pin_lat", Double.doubleToRawLongBits(lat))
            .putLong("pin_lng", Double.doubleToRawLongBits(lng)).apply();
    }

    public void setRunning(boolean v) { prefs.edit().putBoolean("running", v).apply(); }
}
