/*
 * Talks to Firebase for the shop tracking: it finds the signed-in user, can point Firestore and
 * Auth at local emulators, and writes the whole vendors/<uid> document, either open with a
 * position or closed without one. configureEmulators must run before any other Firestore or Auth
 * use, since the emulators are set only once. toValue turns saved JSON profiles into the maps and
 * lists those writes need, and createKeyFactory serves the Signature lookup for kind 26.
 */
package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shared helpers chosen by kind. Kind 3 (kindThree) is the tracking service's Firebase side: the
 * signed-in user and the vendor document "vendors/<uid>" that stands for the shop on the backup
 * system. Kind 26 is Tink's Signature engine wrapper (Dispatcher).
 */
public final class ShopTrackingHelper implements EngineProvider {
    public static final ShopTrackingHelper kindThree = new ShopTrackingHelper(3);
    /** Emulators are set once per process; Firebase refuses a change after first use. */
    public static volatile boolean emulatorsConfigured;
    public final int kind;

    public ShopTrackingHelper(int kind) {
        this.kind = kind;
    }

    public static VendorDocument fetchVendor(String userId) {
        // Each call looks the document up afresh on the default Firestore instance.
        return FirebaseFirestore.getInstance().document("vendors/" + userId);
    }

    /** The Firebase user's id, or null when nobody is signed in to Firebase. */
    public final String getUserId(Context context) {
        // context is not used; the answer comes from the default FirebaseAuth instance.
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        return user != null ? user.getUid() : null;
    }

    /**
     * Points Firestore and Auth at the emulators on fb_emu_host, in debuggable builds that set one
     * (kind 0 "fbEmulator").
     */
    public final void configureEmulators(Context context) {
        // Flag 2 is ApplicationInfo.FLAG_DEBUGGABLE, so non-debuggable builds never reach the
        // emulator setup.
        if (emulatorsConfigured || (context.getApplicationInfo().flags & 2) == 0) {
            return;
        }
        String host = context.getApplicationContext().getSharedPreferences("renvalia_tracking", 0).getString("fb_emu_host", null);
        if (host == null || host.isEmpty()) {
            return;
        }
        // The flag is checked again under the class lock, so two threads that both pass the first
        // check still call useEmulator only once. Ports 8080 and 9099 are the emulator suite's
        // usual Firestore and Auth ports.
        synchronized (ShopTrackingHelper.class) {
            if (!emulatorsConfigured) {
                emulatorsConfigured = true;
                FirebaseFirestore.getInstance().useEmulator(host, 8080);
                FirebaseAuth.getInstance().useEmulator(host, 9099);
            }
        }
    }

    /** Reports the shop open at lat/lng on the vendor document, with the saved profile if any. */
    public final Task uploadShopReport(Context context, String userId, double lat, double lng, String dev, JSONObject profile) {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("open", Boolean.TRUE);
        fields.put("lat", lat);
        fields.put("lng", lng);
        // A report always carries a speed of 0 and no heading.
        fields.put("spd", 0.0);
        fields.put("hdg", null);
        fields.put("dev", dev);
        fields.put("updatedAt", ServerValues.TIMESTAMP);
        if (profile != null) {
            fields.put("profile", toValue(profile));
        }
        // set without merge options replaces the whole document, so a report without a profile
        // drops any earlier one.
        return fetchVendor(userId).set(fields);
    }

    /**
     * Leaves the vendor document closed, kept under this device: the shop is no longer served by
     * the backup system (after moving to the new backend, or back to it).
     */
    public final Task saveToVendor(Context context, String userId, String dev) {
        HashMap<String, Object> fields = new HashMap<>();
        fields.put("open", Boolean.FALSE);
        fields.put("lat", null);
        fields.put("lng", null);
        fields.put("spd", null);
        fields.put("hdg", null);
        fields.put("dev", dev);
        fields.put("updatedAt", ServerValues.TIMESTAMP);
        // The same full replace clears the position, speed and profile while keeping dev.
        return fetchVendor(userId).set(fields);
    }

    /** JSON as document values: objects become maps, arrays lists, JSON null null. */
    public static Object toValue(Object json) {
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            HashMap<String, Object> map = new HashMap<>();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                // Nested values convert recursively: {"a":[1,null]} becomes a map whose a is the
                // list [1, null].
                map.put(key, toValue(object.opt(key)));
            }
            return map;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(toValue(array.opt(i)));
            }
            return list;
        }
        // Strings, numbers and booleans pass through unchanged.
        return json == JSONObject.NULL ? null : json;
    }

    /** Kind 26: Tink's Signature engine wrapper (Dispatcher), from provider or the default lookup. */
    @Override
    public Object createKeyFactory(String algorithm, java.security.Provider provider)
            throws java.security.NoSuchAlgorithmException {
        // kind is not read here; a null provider falls back to the default provider search.
        if (provider == null) {
            return java.security.Signature.getInstance(algorithm);
        }
        return java.security.Signature.getInstance(algorithm, provider);
    }
}
