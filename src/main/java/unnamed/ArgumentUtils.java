/*
 * Static helpers with no shared state. They cover battery readings, localized tracking notices and
 * channels, starting the tracking service and the bell-watch worker, and low-level safe-parcel
 * writing. Each call stands alone, except that finishObjectHeader needs the position that
 * beginObjectHeader returned for the same parcel.
 */
package unnamed;

/** Small checks shared by many files. */
public final class ArgumentUtils {
    private ArgumentUtils() {
    }

    /**
     * Battery level in percent (null when unknown) and whether a charger is plugged, read from a
     * sticky ACTION_BATTERY_CHANGED intent; a null intent gives (null, false).
     */
    public static KeyValuePair batteryInfo(android.content.Intent intent) {
        if (intent == null) {
            return new KeyValuePair(null, false);
        }
        int level = intent.getIntExtra(android.os.BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(android.os.BatteryManager.EXTRA_SCALE, -1);
        // Integer math: level 37 of scale 50 gives 74. A missing level (-1) or a scale of 0 leaves
        // the percent null instead of dividing by zero.
        Integer percent = level >= 0 && scale > 0 ? Integer.valueOf(level * 100 / scale) : null;
        // Any non-zero plugged source counts as charging.
        boolean charging = intent.getIntExtra(android.os.BatteryManager.EXTRA_PLUGGED, 0) != 0;
        return new KeyValuePair(percent, charging);
    }

    /** Null-safe equality. */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Text telling that the shop closed at its set close time (epoch ms), for example "Shop closed
     * at the set time (18:30). ...". The time is shown in the device's zone.
     */
    public static String closeMessage(TrackingPrefs prefs, long closeAt) {
        // 24-hour HH:mm with English digits in the default time zone, so half past six in the
        // evening reads 18:30. A fresh SimpleDateFormat per call avoids sharing its mutable state
        // between threads.
        String time = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.ENGLISH).format(new java.util.Date(closeAt));
        // localize picks one of the two texts by the stored language; both embed the same time.
        return prefs.localize("\u0e1b\u0e34\u0e14\u0e23\u0e49\u0e32\u0e19\u0e41\u0e25\u0e49\u0e27\u0e15\u0e32\u0e21\u0e40\u0e27\u0e25\u0e32\u0e17\u0e35\u0e48\u0e15\u0e31\u0e49\u0e07\u0e44\u0e27\u0e49 (" + time + ") \u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e47\u0e19\u0e15\u0e33\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e04\u0e38\u0e13\u0e2d\u0e35\u0e01",
                "Shop closed at the set time (" + time + "). Customers can no longer see your location.");
    }

    /**
     * Creates the tracking notification channels, named in the stored language: "shop_online" for
     * the ongoing open-shop notice and "shop_attention" for notices the user should read. Creating
     * an existing channel only renames it.
     */
    public static void applyPrefs(android.content.Context ctx, TrackingPrefs prefs) {
        android.app.NotificationManager nm = ctx.getSystemService(android.app.NotificationManager.class);
        // Without a NotificationManager, no channel is made.
        if (nm == null) {
            return;
        }
        // Importance 2 is IMPORTANCE_LOW, so the ongoing notice makes no sound. Importance 4 is
        // IMPORTANCE_HIGH, so attention notices can pop up on screen.
        nm.createNotificationChannel(new android.app.NotificationChannel("shop_online",
                prefs.localize("\u0e23\u0e49\u0e32\u0e19\u0e40\u0e1b\u0e34\u0e14\u0e2d\u0e22\u0e39\u0e48", "Shop open"), 2));
        nm.createNotificationChannel(new android.app.NotificationChannel("shop_attention",
                prefs.localize("\u0e41\u0e08\u0e49\u0e07\u0e40\u0e15\u0e37\u0e2d\u0e19\u0e23\u0e49\u0e32\u0e19", "Shop alerts"), 4));
    }

    /**
     * Starts the tracking service in the foreground with START. resume asks it to check the shop's
     * status first; openLat/openLng, when both given, report the shop open at once in Firebase
     * mode.
     */
    public static void startTracking(android.content.Context ctx, Double openLat, Double openLng, boolean resume) {
        // resume is always sent.
        android.content.Intent intent = new android.content.Intent(ctx, th.renvalia.app.ShopTrackingService.class)
                .setAction("th.renvalia.START").putExtra("resume", resume);
        // The open position is sent only when both coordinates are non-null; a single coordinate
        // is dropped.
        if (openLat != null && openLng != null) {
            intent.putExtra("open_lat", openLat.doubleValue()).putExtra("open_lng", openLng.doubleValue());
        }
        // With startForegroundService, the service must call startForeground soon after it starts,
        // or the system stops it.
        ctx.startForegroundService(intent);
    }

    /**
     * Enqueues the bell watch (BellWatchWorker, unique work "bell_watch") with the existing-work
     * policy given by its code (1 REPLACE, 2 KEEP, 3 APPEND, 4 APPEND_OR_REPLACE): a push that
     * starts a watch keeps a running watch, which picks the new one up from the state; the worker
     * itself appends its next run. Expedited where the quota allows, so it can run in the
     * foreground with its notification.
     */
    public static void scheduleNextCheck(android.content.Context context, int policyCode) {
        // When the expedited quota is used up, the request runs as ordinary work instead of
        // failing; the network constraint holds it until a connection exists.
        androidx.work.OneTimeWorkRequest request = new androidx.work.OneTimeWorkRequest.Builder(th.renvalia.app.BellWatchWorker.class)
                .setExpedited(androidx.work.OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .setConstraints(new androidx.work.Constraints.Builder()
                        .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build())
                .build();
        // policyCode indexes ExistingWorkPolicy.values() from 1, so code 2 picks KEEP. A code of
        // 0, or one above the number of constants, throws ArrayIndexOutOfBoundsException.
        androidx.work.WorkManager.getInstance(context).enqueueUniqueWork("bell_watch",
                androidx.work.ExistingWorkPolicy.values()[policyCode - 1], request);
    }

    /** A late-set field was read before it was set. */
    public static void throwUninitialized(String propertyName) {
        throw new IllegalStateException("lateinit property " + propertyName + " has not been initialized");
    }

    /**
     * Starts a safe-parcel object through Play services' SafeParcelWriter (id is its object header,
     * 20293, the only one callers pass) and returns the position finishObjectHeader needs.
     */
    public static int beginObjectHeader(android.os.Parcel parcel, int id) {
        // id is not passed on; SafeParcelWriter writes its own object header.
        return com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
    }

    public static void finishObjectHeader(android.os.Parcel parcel, int start) {
        // start must be the value beginObjectHeader returned for this parcel; the writer then
        // fills in the object's length there.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /** A string field with its tag; a null string writes nothing. */
    public static void writeString(android.os.Parcel parcel, int id, String value) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(parcel, id, value, false);
    }

    /** A parcelable field with its tag; a null value writes nothing. */
    public static void writeParcelable(android.os.Parcel parcel, int id, android.os.Parcelable value, int flags) {
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, id, value, flags, false);
    }

    /**
     * A safe-parcel field header as SafeParcelWriter writes it for a fixed-size field: the size in
     * the high half and the field id in the low half; the value follows.
     */
    public static void writeHeader(android.os.Parcel parcel, int id, int size) {
        // For example, size 4 and id 2 give 4 << 16 | 2 = 262146. An id wider than 16 bits would
        // spill into the size half.
        parcel.writeInt(size << 16 | id);
    }

    /**
     * The values of the seven-constant enum (kept as ints) the switch maps OrdinalMap and
     * ResultStatusMap2 index by ordinal.
     */
    public static int[] allValues() {
        return StringFormatter.buildValues(7);
    }
}
