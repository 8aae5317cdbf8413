package th.renvalia.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.SystemClock;
import android.os.WorkSource;
import android.util.Log;

import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Task;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import unnamed.ActivityRunnable;
import unnamed.AlarmPermissions;
import unnamed.ApiOptions;
import unnamed.ApiSettings;
import unnamed.AppHelpers;
import unnamed.AppInstance;
import unnamed.ArgumentUtils;
import unnamed.BatteryReceiver;
import unnamed.BigTextStyle;
import unnamed.CallHub;
import unnamed.CallbackHolder;
import unnamed.CellMath;
import unnamed.Checks;
import unnamed.NotificationBuilder;
import unnamed.CompleteCallback;
import unnamed.CurrentLocationRequest;
import unnamed.DataPath;
import unnamed.DatabaseRef;
import unnamed.DelayedAction;
import unnamed.DelayedRunnable;
import unnamed.FailureResult;
import unnamed.ExecutionContext;
import unnamed.FallbackIntervals;
import unnamed.FirebaseSendListener;
import unnamed.FunctionRunnable;
import unnamed.FusedLocationClient;
import unnamed.GeoMath;
import unnamed.KeyValuePair;
import unnamed.LazyValue;
import unnamed.LiveDatabase;
import unnamed.LiveTrackingClient;
import unnamed.LocationUpdateCallback;
import unnamed.MapUtils;
import unnamed.NetworkStateCallback;
import unnamed.NotificationCache;
import unnamed.NotificationCompatHelper;
import unnamed.NullChecks;
import unnamed.OpQueue;
import unnamed.QueueEntry;
import unnamed.PendingResult;
import unnamed.RequestThrottle;
import unnamed.ResultMapper;
import unnamed.ResumeDecision;
import unnamed.ServerCloseCallback;
import unnamed.ServerValues;
import unnamed.ServiceTasks;
import unnamed.SessionStore;
import unnamed.ShopCloseCallback;
import unnamed.ShopResponse;
import unnamed.ShopTrackingHelper;
import unnamed.ShopTrackingListener;
import unnamed.ShopTrackingTask;
import unnamed.SignOutNotifier;
import unnamed.ShopSound;
import unnamed.StatusCheckListener;
import unnamed.StatusCheckTask;
import unnamed.TokenInvoker;
import unnamed.TrackingPrefs;
import unnamed.TriggerListener;
import unnamed.Unit;
import unnamed.VendorDocument;
import unnamed.VersionCodes;

public final class ShopTrackingService extends Service {
    /**
     * Set true in onCreate and false in onDestroy, so it tracks whether an instance of the service
     * exists.
     */
    public static volatile boolean serviceRunning;
    /**
     * Points to the live service from onCreate; onDestroy clears it only if it still holds this
     * instance, so a newer instance is not wiped out.
     */
    public static volatile ShopTrackingService instance;
    /**
     * Read by buildStatusText as the time shown after "Location sent at", and persisted by
     * saveAckTime to "last_ack_at" when it is newer than the stored value.
     */
    public static volatile long lastChangeAt;
    /**
     * Published position: the pin in fixed mode, or the last kept reading after switching to
     * roaming; onDestroy resets both coordinates to null.
     */
    public static volatile Double lastLat;
    public static volatile Double lastLng;
    /**
     * Close reason handed to LiveTrackingClient.stop in onDestroy and then cleared, so it applies
     * to one teardown only.
     */
    public static volatile String lastCloseReason;

    /**
     * Set when onStartCommand starts a status check and cleared by a fresh START, shutdown or
     * onDestroy; checkShopStatus needs it and runPeriodicCheck does nothing while it is set.
     */
    public boolean checkingStatus;
    /**
     * Set by closeShop and closeFromServer; once true, sends and sensor arming stop, the close
     * action leaves the notification, and onStartCommand ignores every action but START and
     * CLOSE_SHOP.
     */
    public boolean stopped;
    /**
     * Set by markOpened; handleLocation, sendLocation and maybeSendUpdate send nothing until it is
     * true.
     */
    public boolean opened;
    /**
     * True while the 4 s roaming request is in use instead of the 1 s one; it feeds the stationary
     * flag in updateSenderFlags.
     */
    public boolean balancedMode;
    public long openRequestedAt;
    /**
     * Gates use of speed and heading in both send paths and in hasValidBearing; switchMode clears
     * it on every mode change.
     */
    public boolean speedValid;
    public int sendCount;
    public boolean sentPosition;
    public int skipCount;
    public double sentLat;
    /**
     * Latest reading with accuracy of 150 m or better (or no accuracy), kept by onLocationUpdate
     * for cell keys, replays and fallback reports.
     */
    public Location lastLocation;
    public double sentLng;
    /**
     * elapsedRealtime when lastLocation was stored; switchMode only reuses lastLocation while this
     * is within 60 s.
     */
    public long lastLocationAt;
    public double sentSpeed;
    public long lastFixWallTime;
    public Double sentBearing;
    /**
     * Highest elapsedRealtimeNanos accepted so far; onLocationUpdate drops readings that are not
     * newer than it.
     */
    public long lastFixNanos;
    public long sentFixNanos;
    /**
     * elapsedRealtime of the last reading handleLocation accepted for sending.
     */
    public long lastFixAt;
    public Location lastSentLocation;
    public boolean lastSpeedValid;
    /**
     * True while the trigger sensor is requested, so armSensorTrigger requests it only once and
     * stopTriggerSensor only cancels when needed.
     */
    public boolean sensorArmed;
    public boolean fixLost;
    /**
     * When false, the next balanced request in startLocationUpdates posts retryTask with backoff
     * instead of arming the trigger sensor.
     */
    public boolean retryReady;
    public int missedFixes;
    /**
     * Number of backoff retries in this session; beginTracking resets it to 0.
     */
    public int backoffLevel;
    public long sessionStartAt;
    public long lastLocationSentAt;
    public long lastFirebaseSentAt;
    /**
     * Server clock minus elapsedRealtime in ms; adding it to an elapsed time in ms gives a
     * server-time timestamp.
     */
    public long serverTimeOffset;
    /**
     * Set once setServerTime has accepted a positive server time; until then sends carry no
     * capture time.
     */
    public boolean hasServerOffset;
    public NetworkStateCallback networkCallback;
    public long idleSince;
    /**
     * True while a location request has been accepted by the fused client; a START on a running
     * session restarts updates when it is false.
     */
    public boolean locationActive;
    /**
     * Ensures the location-off alert is posted once until a new reading clears it.
     */
    public boolean gpsWarned;
    public long statusAt;
    public long lastStatusAt;
    public long heartbeatAt;
    public TrackingPrefs prefs;
    public String lastStatusText;
    public FusedLocationClient fusedClient;
    public long lastAckSentAt;
    public SessionStore session;
    public BatteryReceiver batteryReceiver;
    public boolean batteryWarned;
    public String shopId;
    public boolean fixedMode;
    /**
     * Whether pinLat and pinLng hold a stored pin; only loaded in fixed mode.
     */
    public boolean hasPin;
    public double pinLat;
    public double pinLng;
    /**
     * elapsedRealtime of the latest accepted reading, or of entering fixed mode; maybeSendUpdate
     * uses it to pick a point over a heartbeat.
     */
    public long lastFixCheckAt;
    /**
     * elapsedRealtimeNanos of that reading, used as the heartbeat's capture time.
     */
    public long lastFixElapsed;
    /**
     * elapsedRealtime of the last fixed-mode send; onLocationUpdate waits 175 s after it before
     * sending again.
     */
    public long lastUpdateAt;
    /**
     * elapsedRealtime at which the next fixed-mode location check is due: an hour out with a pin,
     * now without one, or 5 min after a request.
     */
    public long nextCheckAt;
    public boolean fixedCheckPending;
    /**
     * Wall-clock time in ms at which the shop closes itself; 0 means no close time.
     */
    public long closeAt;
    /**
     * Backend the configuration prefers, "firebase" or "cf"; runPeriodicCheck only switches toward
     * this value.
     */
    public String configBackend;
    public boolean cfReady;
    public boolean uploadPending;
    /**
     * elapsedRealtime when the service moved onto Firebase; runPeriodicCheck requires dwellMs to
     * pass since then before moving back.
     */
    public long lastCloudflareCallAt;
    public String deviceId;
    /**
     * Set when a fallback report to Firebase is started, so runPeriodicCheck starts at most one.
     */
    public boolean fallbackPending;
    /**
     * True when the stored backend is "firebase"; it picks vendor document writes over the
     * LiveTrackingClient in every send path.
     */
    public boolean useFirebase;
    /**
     * True once an open has been queued for the return from Firebase; closeShop then also queues a
     * server close.
     */
    public boolean cloudflareOpenSent;
    /**
     * Created lazily by sendLocationUpdate and dropped by every teardown path after stop is called
     * on it.
     */
    public LiveTrackingClient shopUpdater;
    public boolean active;
    /**
     * Main-thread handler; every delayed task is posted here, and shutdown and onDestroy clear all
     * of them at once.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Single thread, so status checks and other queued tasks run one at a time and in order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Holds the key and time of the last posted status notification for
     * updateNotificationIfChanged.
     */
    public final NotificationCache notifyCacheHolder = new NotificationCache();
    public FallbackIntervals intervals = new FallbackIntervals();
    /**
     * Records since when the server has been up or down, fed by onHttpResult and read by
     * runPeriodicCheck.
     */
    public final RequestThrottle fallbackClock = new RequestThrottle();
    public final ArrayList pendingList = new ArrayList<>();
    public long lastAckAtField = 2800L;
    public long retryIntervalField = 900L;
    public double pinAccuracy = 12.0;
    /**
     * Posted 60 s after a START that has not opened yet, and removed by markOpened and closeShop.
     */
    public final DelayedRunnable startTimeoutTask = new DelayedRunnable(this, 0);
    /**
     * Lazy so the sensor service and trigger sensor are only looked up when first armed or
     * cancelled.
     */
    public final LazyValue sensorManagerProvider;
    public final LazyValue triggerSensorProvider;
    /**
     * Retry posted with backoff from startLocationUpdates; removed whenever a high-accuracy or
     * fixed request starts.
     */
    public final ShopTrackingTask retryTask;
    public final TriggerListener triggerListener;
    public final ActivityRunnable sessionListener;
    public final LocationUpdateCallback locationCallback;
    /**
     * Posted tickMs after beginTracking and removed by closeShop.
     */
    public final DelayedRunnable periodicTask;
    public final ExecutionContext updateCallback;

    /**
     * Each callback is created once and kept in a final field, because Handler.removeCallbacks,
     * removeLocationUpdates and cancelTriggerSensor only match the same instance that was posted
     * or registered.
     */
    public ShopTrackingService() {
        sensorManagerProvider = new LazyValue(new ServiceTasks(this, 0));
        triggerSensorProvider = new LazyValue(new ServiceTasks(this, 1));
        retryReady = true;
        retryTask = new ShopTrackingTask(this, 0);
        triggerListener = new TriggerListener(this);
        sessionListener = new ActivityRunnable(this, 16);
        locationCallback = new LocationUpdateCallback(this, 1);
        periodicTask = new DelayedRunnable(this, 1);
        updateCallback = new ExecutionContext(this, 20);
    }

    /**
     * Reads an interval from the debug override, using the fallback when the key is missing and
     * raising anything under 1000 ms to 1000 ms; for example {"tickMs": 200} gives 1000,
     * {"tickMs": 90000} gives 90000, and a negative value also becomes 1000.
     */
    public static final long readIntervalMs(JSONObject object, String key, long fallback) {
        long value = object.optLong(key, fallback);
        long l;
        if (value < 1000L) {
            l = 1000L;
        } else {
            l = value;
        }
        return l;
    }

    /**
     * Builds a synthetic reading at the pin with accuracy 10 m and both the wall and elapsed
     * clocks set to now, so the freshness checks in the send paths treat it as current.
     */
    public final Location buildPinLocation() {
        Location location = new Location("pin");
        location.setLatitude(this.pinLat);
        location.setLongitude(this.pinLng);
        location.setAccuracy(10f);
        location.setTime(System.currentTimeMillis());
        location.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        return location;
    }

    /**
     * Posts an auto-cancelling alert on the "shop_attention" channel; the id decides which alert
     * it replaces, so a new text with the same id overwrites the old one, and tapping opens the
     * app through getContentPendingIntent.
     */
    public final void showAttentionNotification(int id, String text) {
        NotificationBuilder builder = new NotificationBuilder(this, "shop_attention");
        builder.notification.icon = R.drawable.ic_stat_groceries;
        builder.color = -3976668;
        builder.contentTitle = NotificationBuilder.limitLength(prefs.localize(
                "\u0e23\u0e16\u0e40\u0e23\u0e48\u0e43\u0e01\u0e25\u0e49\u0e09\u0e31\u0e19", "RenvaLia"));
        builder.contentText = NotificationBuilder.limitLength(text);
        BigTextStyle style = new BigTextStyle(0);
        style.bigText = NotificationBuilder.limitLength(text);
        builder.setStyle(style);
        builder.setFlag(16, true);
        builder.contentIntent = this.getContentPendingIntent();
        Notification notification = builder.build();
        this.getSystemService(NotificationManager.class).notify(id, notification);
    }

    /**
     * Returns the shop object saved by saveShopProfile, or null when nothing is stored or the text
     * does not parse; a parse error is caught and wrapped rather than thrown.
     */
    public final JSONObject loadProfile() {
        JSONObject object = null;
        String string = prefs.prefs.getString("profile_json", null);
        if (string != null) {
            Object obj;
            try {
                obj = new JSONObject(string);
            } catch (Throwable e) {
                obj = new FailureResult(e);
            }
            Object parsed = null;
            if (!(obj instanceof FailureResult)) {
                parsed = obj;
            }
            object = (JSONObject) parsed;
        }
        return object;
    }

    /**
     * Sends the fixed-mode pin, and does nothing unless the service is in fixed mode, active, not
     * stopped, opened and has a pin. It records lastUpdateAt, which onLocationUpdate uses to space
     * these sends 175 s apart, and stores the wall time as "last_sent_at", which onStartCommand
     * reads to pick its warning text.
     */
    public final void maybeSendUpdate() {
        if (this.fixedMode && this.active && !this.stopped && this.opened && this.hasPin) {
            long l = this.lastUpdateAt = SystemClock.elapsedRealtime();
            prefs.prefs.edit().putLong("last_sent_at", System.currentTimeMillis()).apply();
            if (this.useFirebase) {
                this.uploadLocationToFirebase(this.buildPinLocation());
                return;
            }
            LiveTrackingClient y = this.shopUpdater;
            if (y != null && y.connected) {
                // A point is sent only when a reading arrived within 600000 ms (10 min) and server
                // time is known; for example lastFixCheckAt 500000 and now 1000000 gives 500000,
                // so the pin goes out, while now 1200000 gives 700000 and only a heartbeat is
                // sent.
                if (l - this.lastFixCheckAt <= 600000L && this.hasServerOffset) {
                    long offset = this.serverTimeOffset;
                    // Capture time is the current elapsed time converted from ns to ms plus
                    // serverTimeOffset, which is the server's clock now.
                    y.sendPoint(this.pinLat, this.pinLng, 0.0, null, null,
                            SystemClock.elapsedRealtimeNanos() / 1000000L + offset);
                    // The pin is not kept as a sent position, so the roaming sent state is
                    // cleared.
                    this.sentPosition = false;
                    this.sentSpeed = 0.0;
                    return;
                }
                Long capturedAt = null;
                long fixElapsed = this.lastFixElapsed;
                // Heartbeat capture time comes from the last accepted reading; for example
                // lastFixElapsed 5000000000 ns becomes 5000 ms plus serverTimeOffset, and it stays
                // null when no reading or no offset is known.
                if (fixElapsed != 0L && this.hasServerOffset) {
                    capturedAt = fixElapsed / 1000000L + this.serverTimeOffset;
                }
                y.sendHeartbeat(capturedAt);
            }
        }
    }

    /**
     * Persists only the "shop" object of a response as "profile_json"; a response without it
     * leaves the stored profile unchanged.
     */
    public final void saveShopProfile(JSONObject object) {
        JSONObject shop = object.optJSONObject("shop");
        if (shop == null) {
            return;
        }
        prefs.prefs.edit().putString("profile_json", shop.toString()).apply();
    }

    /**
     * Starts the slow fixed-mode request, a 60 s interval with updates no more often than every 30
     * s, delivered to locationCallback on the main looper. Without the fine location permission it
     * marks a GPS problem and refreshes the notification instead of requesting.
     */
    public final void startFixedUpdates() {
        if (!this.hasFineLocationPermission()) {
            this.locationActive = false;
            prefs.setGpsProblem(true);
            this.updateNotificationIfChanged();
            return;
        }
        Checks.checkArgument("intervalMillis must be greater than or equal to 0", 60000L >= 0L);
        Checks.checkPriority(102);
        Checks.checkArgument("minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL",
                30000L == -1L || 30000L >= 0L);
        LocationRequest request = new LocationRequest(102, 60000L,
                30000L == -1L ? 60000L : Math.min(30000L, 60000L), Math.max(0L, 60000L),
                Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE,
                0.0F, true, -1L == -1L ? 60000L : -1L, 0, 0, false, new WorkSource(null),
                null);
        Object obj;
        try {
            obj = this.fusedClient.requestLocationUpdates(request, this.locationCallback, Looper.getMainLooper())
                    .addOnFailureListener(new ShopTrackingListener(this, 3));
        } catch (Throwable e) {
            obj = new FailureResult(e);
        }
        // obj is either the Task or an FailureResult from a synchronous throw. locationActive
        // reflects only whether the request was accepted; later failures reach
        // ShopTrackingListener.
        this.locationActive = !(obj instanceof FailureResult);
        Throwable e = NullChecks.exceptionOrNull(obj);
        if (e != null) {
            Log.e("ShopTracking", "requestLocationUpdates (fixed)", e);
            this.locationActive = false;
            prefs.setGpsProblem(true);
        }
        // Fixed mode neither retries with backoff nor waits on the trigger sensor, so both are
        // cancelled here.
        this.handler.removeCallbacks(this.retryTask);
        this.stopTriggerSensor();
    }

    /**
     * Starts roaming updates: 1 s interval when highAccuracy, otherwise 4 s with a 2 s fastest
     * interval; in fixed mode it hands over to startFixedUpdates. Without fine location permission
     * it flags a GPS problem and returns before any request. balancedMode is set and pushed to the
     * client before requesting, so the stationary flag matches the request in use.
     */
    public final void startLocationUpdates(boolean highAccuracy) {
        if (!this.hasFineLocationPermission()) {
            this.locationActive = false;
            prefs.setGpsProblem(true);
            this.updateNotificationIfChanged();
            return;
        }
        if (this.fixedMode) {
            this.startFixedUpdates();
            return;
        }
        this.balancedMode = !highAccuracy;
        this.updateSenderFlags();
        LocationRequest locationRequest;
        if (highAccuracy) {
            Checks.checkArgument("intervalMillis must be greater than or equal to 0", 1000L >= 0L);
            Checks.checkPriority(100);
            Checks.checkArgument("minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL",
                    1000L == -1L || 1000L >= 0L);
            locationRequest = new LocationRequest(100, 1000L,
                    1000L == -1L ? 1000L : Math.min(1000L, 1000L), Math.max(0L, 1000L),
                    Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE,
                    0.0F, true, -1L == -1L ? 1000L : -1L, 0, 0, false, new WorkSource(null),
                    null);
        } else {
            Checks.checkArgument("intervalMillis must be greater than or equal to 0", 4000L >= 0L);
            Checks.checkPriority(100);
            Checks.checkArgument("minUpdateIntervalMillis must be greater than or equal to 0, or IMPLICIT_MIN_UPDATE_INTERVAL",
                    2000L == -1L || 2000L >= 0L);
            locationRequest = new LocationRequest(100, 4000L,
                    2000L == -1L ? 4000L : Math.min(2000L, 4000L), Math.max(0L, 4000L),
                    Long.MAX_VALUE, Long.MAX_VALUE, Integer.MAX_VALUE,
                    0.0F, true, -1L == -1L ? 4000L : -1L, 0, 0, false, new WorkSource(null),
                    null);
        }
        Object obj;
        try {
            obj = this.fusedClient.requestLocationUpdates(locationRequest, this.locationCallback, Looper.getMainLooper())
                    .addOnFailureListener(new ShopTrackingListener(this, 4));
        } catch (Throwable e) {
            obj = new FailureResult(e);
        }
        this.locationActive = !(obj instanceof FailureResult);
        Throwable e = NullChecks.exceptionOrNull(obj);
        if (e != null) {
            Log.e("ShopTracking", "requestLocationUpdates", e);
            this.locationActive = false;
            prefs.setGpsProblem(true);
        }
        // After a high-accuracy request neither the backoff retry nor the trigger sensor is
        // needed. After a balanced one, a retry is scheduled if retryReady was cleared, otherwise
        // the trigger sensor is armed.
        if (highAccuracy) {
            this.handler.removeCallbacks(this.retryTask);
            this.stopTriggerSensor();
        } else if (!this.retryReady) {
            this.retryReady = true;
            // Delay is min(15, 3 << min(backoffLevel - 1, 3)) minutes; capping the shift at 3
            // keeps the value bounded, so level 1 gives 180000 ms, level 3 gives 720000 ms, and
            // level 4 gives min(15, 24) = 15 minutes, or 900000 ms, as does every later level.
            this.backoffLevel++;
            this.handler.removeCallbacks(this.retryTask);
            // Back off 3, 6, 12, then 15 minutes
            this.handler.postDelayed(this.retryTask, Math.min(15L, 3L << Math.min(this.backoffLevel - 1, 3)) * 60000L);
        } else {
            this.armSensorTrigger();
        }
    }

    /**
     * Accepts a reading for sending once the shop is active, not stopped and opened. It resets the
     * missed-reading count and fixLost, stores the wall time as "last_sent_at", then hands the
     * reading to the vendor document upload, which limits itself to one write per 58 s, or to
     * sendLocation.
     */
    public final void handleLocation(Location location) {
        if (this.active && !this.stopped && this.opened) {
            long l = SystemClock.elapsedRealtime();
            long wallNow = System.currentTimeMillis();
            this.lastFixAt = l;
            this.lastSentLocation = location;
            this.lastSpeedValid = this.speedValid;
            this.fixLost = false;
            this.missedFixes = 0;
            prefs.prefs.edit().putLong("last_sent_at", wallNow).apply();
            if (this.useFirebase) {
                this.uploadLocationToFirebase(location);
                return;
            }
            // Spaces live sends at least 1000 ms apart; force then skips sendLocation's own 500 ms
            // check. For example a reading 800 ms after the last send is dropped, one at 1200 ms
            // is sent.
            if (l - this.lastLocationSentAt >= 1000L) {
                this.sendLocation(location, true);
            }
        }
    }

    /**
     * Stores the offset between a server time in ms and elapsedRealtime, ignoring zero or negative
     * values; for example serverNow 10000000 at elapsed 4000 gives an offset of 9996000, so an
     * elapsed time of 5000 later maps to 10001000.
     */
    public final void setServerTime(long serverNow) {
        if (serverNow <= 0L) {
            return;
        }
        this.serverTimeOffset = serverNow - SystemClock.elapsedRealtime();
        this.hasServerOffset = true;
    }

    /**
     * Returns the shop-removed text that prefs.localize picks from the paired strings.
     */
    public final String getRemovedMessage() {
        return prefs.localize("\u0e23\u0e49\u0e32\u0e19\u0e16\u0e39\u0e01\u0e25\u0e1a\u0e2d\u0e2d\u0e01\u0e08\u0e32\u0e01\u0e23\u0e30\u0e1a\u0e1a \u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e47\u0e19\u0e23\u0e49\u0e32\u0e19\u0e41\u0e25\u0e49\u0e27 (\u0e25\u0e1a\u0e08\u0e32\u0e01\u0e2d\u0e35\u0e01\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e43\u0e19\u0e1a\u0e31\u0e0d\u0e0a\u0e35\u0e19\u0e35\u0e49 \u0e2b\u0e23\u0e37\u0e2d\u0e17\u0e35\u0e21\u0e07\u0e32\u0e19\u0e25\u0e1a\u0e40\u0e1e\u0e23\u0e32\u0e30\u0e1c\u0e34\u0e14\u0e02\u0e49\u0e2d\u0e15\u0e01\u0e25\u0e07\u0e01\u0e32\u0e23\u0e43\u0e0a\u0e49\u0e07\u0e32\u0e19) \u0e41\u0e15\u0e30\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e02\u0e49\u0e32\u0e41\u0e2d\u0e1b",
                "Your shop was removed (from another phone on your account, or by our team for breaking the terms of use). Customers can no longer see it. Tap to open the app.");
    }

    /**
     * Used by onStartCommand when startForeground fails and the last send is more than 20 min old.
     */
    public final String getStillOpenMessage() {
        return prefs.localize("\u0e23\u0e49\u0e32\u0e19\u0e22\u0e31\u0e07\u0e40\u0e1b\u0e34\u0e14\u0e04\u0e49\u0e32\u0e07\u0e41\u0e15\u0e48\u0e2b\u0e22\u0e38\u0e14\u0e2a\u0e48\u0e07\u0e15\u0e33\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e19\u0e32\u0e19\u0e41\u0e25\u0e49\u0e27 \u0e41\u0e15\u0e30\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e40\u0e02\u0e49\u0e32\u0e41\u0e2d\u0e1b\u0e41\u0e25\u0e49\u0e27\u0e1b\u0e34\u0e14\u0e2b\u0e23\u0e37\u0e2d\u0e40\u0e1b\u0e34\u0e14\u0e23\u0e49\u0e32\u0e19\u0e43\u0e2b\u0e21\u0e48",
                "Your shop is still open, but location sharing stopped a while ago. Tap to open the app, then close or reopen your shop.");
    }

    /**
     * Tells the LiveTrackingClient which grid cell the shop is in, creating the client on first
     * use with the device id and updateCallback. The cell comes from the pin in fixed mode, else
     * from lastLocation, else from the cell last passed to markOpened; with none of these it
     * returns without contacting the client. It does nothing on Firebase or before the shop is
     * active and opened.
     */
    public final void sendLocationUpdate() {
        if (!this.useFirebase && this.active && !this.stopped && this.opened) {
            String w = this.deviceId;
            if (w != null) {
                Location location = this.lastLocation;
                String cell;
                // Cell key on a 0.2 degree grid
                if (this.fixedMode && this.hasPin) {
                    long round = Math.round(this.pinLat * 1E06);
                    long roundedLng = Math.round(this.pinLng * 1E06);
                    // Latitude is rounded to millionths and shifted by 90000000 and longitude by
                    // 179900000 so both are non-negative, then floor-divided by 200000; for
                    // example 13.75, 100.5 gives 103750000 / 200000 = 518 and 280400000 / 200000 =
                    // 1402, so "z1:518:1402".
                    cell = "z1:" + Math.floorDiv(round + 90000000L, 200000L) + ":"
                            + Math.floorDiv(roundedLng + 179900000L, 200000L);
                } else if (location != null) {
                    long round = Math.round(location.getLatitude() * 1E06);
                    long roundedLng = Math.round(location.getLongitude() * 1E06);
                    cell = "z1:" + Math.floorDiv(round + 90000000L, 200000L) + ":"
                            + Math.floorDiv(roundedLng + 179900000L, 200000L);
                } else {
                    cell = this.lastStatusText;
                    if (cell == null) {
                        return;
                    }
                }
                LiveTrackingClient y = this.shopUpdater;
                if (y == null) {
                    y = new LiveTrackingClient(this, w, updateCallback);
                    this.shopUpdater = y;
                }
                // The client's fixed flag and stationary flag are refreshed before the cell change
                // so the client sees the current mode.
                y.fixedMode = this.fixedMode;
                this.updateSenderFlags();
                y.onCellChanged(cell);
            }
        }
    }

    /**
     * Tears the service down completely and stops it. Fields are nulled before unregistering, so a
     * second call skips work already done, and each unregister is wrapped because the system
     * throws when the callback or receiver is not registered. removeCallbacksAndMessages(null)
     * drops every pending task on the handler, including close timeouts, before the foreground
     * notification is removed and stopSelf is called.
     */
    public final void shutdown() {
        NetworkStateCallback callback = this.networkCallback;
        if (callback != null) {
            this.networkCallback = null;
            try {
                ConnectivityManager connectivityManager = this.getSystemService(ConnectivityManager.class);
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(callback);
                }
            } catch (Throwable e) {
                // already unregistered
            }
        }
        BatteryReceiver receiver = this.batteryReceiver;
        if (receiver != null) {
            this.batteryReceiver = null;
            try {
                this.unregisterReceiver(receiver);
            } catch (Throwable e) {
                // already unregistered
            }
        }
        LiveTrackingClient y = this.shopUpdater;
        if (y != null) {
            y.stop(null);
        }
        this.shopUpdater = null;
        CallHub.reset(this);
        this.cloudflareOpenSent = false;
        this.fallbackPending = false;
        this.active = false;
        this.checkingStatus = false;
        prefs.setActive(false);
        prefs.setRunning(false);
        this.resetShopState();
        this.handler.removeCallbacksAndMessages(null);
        try {
            this.fusedClient.removeLocationUpdates(this.locationCallback);
        } catch (Throwable e) {
            // updates were not running
        }
        this.locationActive = false;
        this.stopTriggerSensor();
        this.getSystemService(NotificationManager.class).cancel(4203);
        this.stopForeground(1);
        this.stopSelf();
    }

    /**
     * Applies a mode sent in "shop.mode"; only "fixed" and "roam" are honoured, and a missing or
     * other value leaves the mode as it is. The new mode is saved with prefs.setMode before
     * switchMode or loadModeFromPrefs runs, because both read the mode back from prefs.
     */
    public final void applyShopMode(JSONObject jSONObject) {
        JSONObject jSONObject2 = jSONObject.optJSONObject("shop");
        if (jSONObject2 == null) {
            return;
        }
        String mode = jSONObject2.optString("mode", "");
        if (mode == null) {
            return;
        }
        if (!mode.equals("fixed") && !mode.equals("roam")) {
            mode = null;
        }
        if (mode != null && mode.equals("fixed") != this.fixedMode) {
            prefs.setMode(mode.equals("fixed"), null, null);
            if (this.active) {
                this.switchMode();
                return;
            }
            this.loadModeFromPrefs(false);
        }
    }

    /**
     * Marks the client stationary only in roaming balanced mode after a successful send whose
     * rounded speed was 0; for example a send at 0.04 m/s rounds to 0.0 and counts, one at 0.06
     * m/s rounds to 0.1 and does not.
     */
    public final void updateSenderFlags() {
        LiveTrackingClient client = this.shopUpdater;
        if (client != null) {
            client.stationary = !this.fixedMode && this.balancedMode && this.sentPosition && this.sentSpeed == 0.0;
        }
    }

    /**
     * Always posts the given text, since buildStatusText returns a non-null status as it is, and
     * records it in the cache so updateNotificationIfChanged will not repost the same text within
     * a minute.
     */
    public final void postStatusNotification(String status) {
        String text = this.buildStatusText(status);
        this.getSystemService(NotificationManager.class).notify(4201, this.buildNotification(text));
        String k = this.buildStatusKey(text);
        long l = SystemClock.elapsedRealtime();
        NotificationCache cache = this.notifyCacheHolder;
        cache.key = k;
        cache.postedAt = l;
    }

    /**
     * Runs a status check only while checkingStatus is set and the shop is not stopped, and shuts
     * down when no shop id or no Firebase user is known. On Firebase it reads the vendor document
     * for the signed-in user and hands the result, with attempt, to StatusCheckListener; otherwise
     * StatusCheckTask runs on the single-thread executor.
     */
    public final void checkShopStatus(int attempt) {
        if (this.checkingStatus && !this.stopped) {
            String shopId = this.shopId;
            if (shopId == null) {
                this.shutdown();
                return;
            }
            if (this.useFirebase) {
                ShopTrackingHelper helper = ShopTrackingHelper.kindThree;
                String userId = helper.getUserId(this);
                if (userId == null) {
                    this.shutdown();
                    return;
                }
                helper.configureEmulators(this);
                Task task = ShopTrackingHelper.fetchVendor(userId).fetch(2).continueWith(new ResultMapper(4));
                task.addOnCompleteListener(new StatusCheckListener(this, attempt, userId, shopId));
                return;
            }
            StatusCheckTask task = new StatusCheckTask(this, attempt, 2);
            this.executor.execute(task);
        }
    }

    /**
     * Writes position, speed, heading and device id to the user's vendor document at most once
     * every 58000 ms, using a server timestamp for "updatedAt" and passing the local wall time to
     * FirebaseSendListener. Since lastFirebaseSentAt starts at 0, the first write also needs
     * elapsedRealtime to have reached 58000 ms. Nothing is written without a signed-in user or a
     * device id.
     */
    public final void uploadLocationToFirebase(Location location) {
        ShopTrackingHelper helper = ShopTrackingHelper.kindThree;
        String userId = helper.getUserId(this);
        if (userId != null) {
            String w = this.deviceId;
            if (w != null) {
                long l = SystemClock.elapsedRealtime();
                if (l - this.lastFirebaseSentAt >= 58000L) {
                    this.lastFirebaseSentAt = l;
                    // Speed and heading only count for a fix at most 10 s old
                    boolean fresh = this.speedValid && (location.getElapsedRealtimeNanos() == 0L
                            || SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos() <= 10000000000L);
                    // A reading whose elapsedRealtimeNanos is 0 has no known age and counts as
                    // fresh. Speed is capped at 70 and rounded to one decimal below, so 3.46
                    // becomes 34.6, rounds to 35 and is sent as 3.5.
                    float speed = fresh && location.hasSpeed() ? Math.min(location.getSpeed(), 70.0F) : 0.0F;
                    // Heading is rounded to a whole degree and wrapped, so 359.6 becomes 360 and
                    // is stored as 0.0.
                    Double heading = fresh && this.hasValidBearing(location)
                            ? Double.valueOf(Math.round(location.getBearing()) % 360.0) : null;
                    long updatedAt = System.currentTimeMillis();
                    double lat = location.getLatitude();
                    double lng = location.getLongitude();
                    double roundedSpeed = Math.round(speed * 10.0F) / 10.0;
                    helper.configureEmulators(this);
                    VendorDocument doc = ShopTrackingHelper.fetchVendor(userId);
                    KeyValuePair[] lhArray = new KeyValuePair[] {
                            new KeyValuePair("lat", lat),
                            new KeyValuePair("lng", lng),
                            new KeyValuePair("spd", roundedSpeed),
                            new KeyValuePair("hdg", heading),
                            new KeyValuePair("dev", w),
                            new KeyValuePair("updatedAt", ServerValues.TIMESTAMP)
                    };
                    HashMap map = MapUtils.hashMapOf(lhArray);
                    Task task = doc.update(doc.firestore.dataReader.parseUpdateData(map));
                    task.addOnCompleteListener(new FirebaseSendListener(updatedAt, this));
                    AppHelpers.scheduleFlush(this);
                }
            }
        }
    }

    /**
     * Sends one reading over the live connection when it is connected and either force is set or
     * 500 ms have passed since the last send. Speed and heading follow the same freshness and cap
     * rules as the vendor document path. Sent state is recorded only when sendPoint reports
     * success, and updateSenderFlags then recomputes the stationary flag from it.
     */
    public final void sendLocation(Location location, boolean force) {
        if (!this.useFirebase && this.active && !this.stopped && this.opened) {
            LiveTrackingClient y = this.shopUpdater;
            if (y != null && y.connected
                    && (force || SystemClock.elapsedRealtime() - this.lastLocationSentAt >= 500L)) {
                this.lastLocationSentAt = SystemClock.elapsedRealtime();
                long fixNanos = location.getElapsedRealtimeNanos();
                // Speed and heading only count for a fix at most 10 s old
                boolean fresh = this.speedValid && (location.getElapsedRealtimeNanos() == 0L
                        || SystemClock.elapsedRealtimeNanos() - location.getElapsedRealtimeNanos() <= 10000000000L);
                float speed = fresh && location.hasSpeed() ? Math.min(location.getSpeed(), 70.0F) : 0.0F;
                double roundedSpeed = Math.round(10.0F * speed) / 10.0;
                Long deviceCapturedAt = null;
                Double heading = fresh && this.hasValidBearing(location)
                        ? Double.valueOf(Math.round(location.getBearing()) % 360.0) : null;
                // Accuracy is rounded to whole metres, and is 0 when the reading has none.
                double accuracy = Math.round(location.hasAccuracy() ? location.getAccuracy() : 0.0F);
                if (this.hasServerOffset) {
                    long now = SystemClock.elapsedRealtimeNanos();
                    // A moving reading is stamped with its own capture time, capped at now in case
                    // it lies in the future; a still one, or one without a time, is stamped now.
                    // For example speed 0 on a reading taken 3 s ago gives now, not 3 s ago.
                    long capturedNanos = speed > 0.0F && fixNanos != 0L ? Math.min(fixNanos, now) : now;
                    deviceCapturedAt = capturedNanos / 1000000L + this.serverTimeOffset;
                }
                if (y.sendPoint(location.getLatitude(), location.getLongitude(), roundedSpeed, heading, accuracy,
                        deviceCapturedAt)) {
                    this.sentPosition = true;
                    this.sentLat = location.getLatitude();
                    this.sentLng = location.getLongitude();
                    this.sentSpeed = roundedSpeed;
                    this.sentBearing = heading;
                    this.sentFixNanos = fixNanos;
                    this.updateSenderFlags();
                }
            }
        }
    }

    /**
     * Brings the running service in line with the mode stored under "mode". Moving to roaming
     * resets the movement counters, restarts high-accuracy updates and replays a reading kept
     * within the last 60 s. Moving to fixed chooses a pin, reloads mode fields and starts the
     * fixed request. Staying fixed only picks up a changed pin, and moves the cell when
     * CellMath.cellKey differs.
     */
    public final void switchMode() {
        boolean wasFixed = this.fixedMode;
        String string = prefs.prefs.getString("mode", "roam");
        boolean fixed = (string != null ? string : "roam").equals("fixed");
        if (!fixed) {
            // Only a service that was in fixed mode has anything to undo; roaming to roaming
            // returns without change.
            if (wasFixed && this.fixedMode) {
                this.fixedMode = false;
                this.hasPin = false;
                this.fixedCheckPending = false;
                prefs.setRoamMode();
                LiveTrackingClient y = this.shopUpdater;
                if (y != null) {
                    y.fixedMode = false;
                }
                this.speedValid = false;
                this.sendCount = 0;
                this.skipCount = 0;
                this.balancedMode = false;
                this.idleSince = 0L;
                this.sessionStartAt = SystemClock.elapsedRealtime();
                this.lastSentLocation = null;
                this.lastFixAt = 0L;
                this.sentPosition = false;
                Location location = this.lastLocation;
                // The published position follows the last kept reading, or null when there is
                // none.
                lastLat = location != null ? Double.valueOf(location.getLatitude()) : null;
                Location location1 = this.lastLocation;
                lastLng = location1 != null ? Double.valueOf(location1.getLongitude()) : null;
                this.startLocationUpdates(true);
                Location cachedFix = this.lastLocation;
                if (cachedFix != null && SystemClock.elapsedRealtime() - this.lastLocationAt <= 60000L) {
                    this.handleLocation(cachedFix);
                }
                Log.i("ShopTracking", "mode -> roaming");
                this.updateNotificationIfChanged();
            }
            return;
        }
        if (!wasFixed) {
            Location location = this.lastLocation;
            // A recent reading becomes the pin only if it is at most 60 s old and 100 m accurate
            // or has no accuracy; otherwise the stored pin keys are removed so no old pin is
            // reused.
            if (location != null && SystemClock.elapsedRealtime() - this.lastLocationAt <= 60000L
                    && (!location.hasAccuracy() || location.getAccuracy() <= 100.0)) {
                prefs.setPinLocation(location.getLatitude(), location.getLongitude());
            } else {
                prefs.prefs.edit().remove("pin_set").remove("pin_lat").remove("pin_lng").apply();
            }
            // Reading back from prefs sets fixedMode, hasPin and the pin coordinates from what was
            // just stored, and zeroes lastUpdateAt so the first pin send is not delayed.
            this.loadModeFromPrefs(true);
            this.speedValid = false;
            this.balancedMode = false;
            this.handler.removeCallbacks(this.retryTask);
            this.stopTriggerSensor();
            this.lastFixCheckAt = SystemClock.elapsedRealtime();
            // With a pin the next check is an hour away; without one it is due now, and
            // requestFixedCheck below asks for a current location.
            this.nextCheckAt = this.hasPin ? SystemClock.elapsedRealtime() + 3600000L : SystemClock.elapsedRealtime();
            LiveTrackingClient y = this.shopUpdater;
            if (y != null) {
                y.fixedMode = true;
            }
            if (this.hasPin) {
                lastLat = this.pinLat;
                lastLng = this.pinLng;
                LiveTrackingClient liveClient = this.shopUpdater;
                if (liveClient != null) {
                    long round = Math.round(this.pinLat * 1E06);
                    long roundedLng = Math.round(this.pinLng * 1E06);
                    // Same 0.2 degree cell key as sendLocationUpdate, built from the pin.
                    liveClient.onCellChanged("z1:" + Math.floorDiv(round + 90000000L, 200000L) + ":"
                            + Math.floorDiv(roundedLng + 179900000L, 200000L));
                }
            }
            this.startFixedUpdates();
            this.maybeSendUpdate();
            if (!this.hasPin) {
                this.requestFixedCheck();
            }
            Log.i("ShopTracking", "mode -> fixed (pin=" + (this.hasPin ? "last fix" : "pending") + ")");
            this.updateNotificationIfChanged();
            return;
        }
        KeyValuePair pin = prefs.getPinLocation();
        // Only a stored pin that differs from the current one, or a first pin, triggers an update.
        if (pin != null && (!this.hasPin || ((Number) pin.first).doubleValue() != this.pinLat
                || ((Number) pin.second).doubleValue() != this.pinLng)) {
            boolean cellChanged = !this.hasPin || !CellMath.cellKey(this.pinLat, this.pinLng)
                    .equals(CellMath.cellKey(((Number) pin.first).doubleValue(), ((Number) pin.second).doubleValue()));
            this.hasPin = true;
            this.pinLat = ((Number) pin.first).doubleValue();
            this.pinLng = ((Number) pin.second).doubleValue();
            lastLat = this.pinLat;
            lastLng = this.pinLng;
            // A new pin postpones the next location check by an hour.
            this.nextCheckAt = SystemClock.elapsedRealtime() + 3600000L;
            if (cellChanged) {
                LiveTrackingClient y = this.shopUpdater;
                if (y != null) {
                    long round = Math.round(this.pinLat * 1E06);
                    long roundedLng = Math.round(this.pinLng * 1E06);
                    y.onCellChanged("z1:" + Math.floorDiv(round + 90000000L, 200000L) + ":"
                            + Math.floorDiv(roundedLng + 179900000L, 200000L));
                }
            }
            this.maybeSendUpdate();
            this.updateNotificationIfChanged();
        }
    }

    /**
     * Arms the lazily found trigger sensor once while tracking is active and not stopped.
     * requestTriggerSensor's result becomes sensorArmed, and a thrown exception or a missing
     * sensor manager leaves it false so a later call can try again.
     */
    public final void armSensorTrigger() {
        Sensor sensor = (Sensor) this.triggerSensorProvider.get();
        if (sensor != null && !this.sensorArmed && this.active && !this.stopped) {
            Object obj;
            try {
                SensorManager sensorManager = (SensorManager) this.sensorManagerProvider.get();
                obj = sensorManager != null && sensorManager.requestTriggerSensor(this.triggerListener, sensor);
            } catch (Throwable e) {
                obj = new FailureResult(e);
            }
            this.sensorArmed = (Boolean) (obj instanceof FailureResult ? Boolean.FALSE : obj);
        }
    }

    /**
     * Posts the "Please sign in again" alert as id 4202 only when SignOutNotifier.notifyInApp
     * returns false.
     */
    public final void notifySignInNeeded() {
        if (!SignOutNotifier.notifyInApp(this)) {
            String localize = prefs.localize(
                    "\u0e01\u0e23\u0e38\u0e13\u0e32\u0e40\u0e02\u0e49\u0e32\u0e2a\u0e39\u0e48\u0e23\u0e30\u0e1a\u0e1a\u0e43\u0e2b\u0e21\u0e48",
                    "Please sign in again");
            this.showAttentionNotification(4202, localize);
        }
    }

    /**
     * Closes the shop at the server's request, setting stopped first so no more sends go out. A
     * "close" operation is queued for the shop id with ifMine true and the device id, or "" when
     * unknown, and a TokenInvoker added as a queue listener wraps ServerCloseCallback. The holder
     * gets that listener before it is registered, and the same callback is also posted 15 s later
     * as a timeout. A missing shop id shuts down instead.
     */
    public final void closeFromServer(String msg) {
        try {
            String str = this.shopId;
            if (str == null) {
                this.shutdown();
                return;
            }
            this.stopped = true;
            OpQueue opQueue = OpQueue.queueFactory.getSharedInstance(this);
            PendingResult result = new PendingResult();
            CallbackHolder holder = new CallbackHolder();
            ServerCloseCallback listener = new ServerCloseCallback(result, holder, this, msg, opQueue);
            TokenInvoker closeListener = new TokenInvoker(str, this, listener, 3);
            holder.value = closeListener;
            opQueue.addListener(closeListener);
            JSONObject object = new JSONObject().put("ifMine", true);
            String w = this.deviceId;
            JSONObject closeBody = object.put("dev", w == null ? "" : w);
            opQueue.enqueue("close", str, closeBody, null, null);
            DelayedAction action = new DelayedAction(listener, 14);
            this.handler.postDelayed(action, 15000L);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * True only when speed is trusted, the reading has a bearing, and any reported bearing
     * accuracy is at most 30 degrees; a reading without bearing accuracy is accepted.
     */
    public final boolean hasValidBearing(Location location) {
        return this.speedValid && location.hasBearing()
                && (!location.hasBearingAccuracy() || location.getBearingAccuracyDegrees() <= 30.0F);
    }

    /**
     * Starts a tracking session once: it returns at once when already active or stopped. It resets
     * session timers and backoff, takes server time from the session store if known, sets up
     * fixed-mode pin timing, and starts location updates, which in fixed mode go through
     * startFixedUpdates. It then schedules the close alarm, registers the network callback and
     * battery receiver if not yet held, posts the periodic task after tickMs and refreshes the
     * notification.
     */
    public final void beginTracking() {
        if (!this.active && !this.stopped) {
            this.active = true;
            prefs.setRunning(true);
            this.lastFixAt = 0L;
            this.sessionStartAt = SystemClock.elapsedRealtime();
            this.statusAt = SystemClock.elapsedRealtime();
            this.lastStatusAt = SystemClock.elapsedRealtime();
            this.heartbeatAt = SystemClock.elapsedRealtime();
            this.idleSince = 0L;
            this.retryReady = true;
            this.backoffLevel = 0;
            long serverNow = this.session.serverNowEstimate();
            if (serverNow > 0L) {
                this.setServerTime(serverNow);
            }
            if (this.fixedMode) {
                this.lastFixCheckAt = SystemClock.elapsedRealtime();
                if (this.hasPin) {
                    lastLat = this.pinLat;
                    lastLng = this.pinLng;
                }
                // An hour until the next check with a pin; due now without one, and the request
                // follows once updates are started.
                this.nextCheckAt = this.hasPin ? SystemClock.elapsedRealtime() + 3600000L : SystemClock.elapsedRealtime();
            }
            this.startLocationUpdates(true);
            if (this.fixedMode && !this.hasPin) {
                this.requestFixedCheck();
            }
            // Only an already opened shop reports its cell here; otherwise markOpened does it.
            if (this.opened) {
                this.sendLocationUpdate();
            }
            AlarmPermissions.scheduleCloseAlarm(this, this.closeAt);
            if (this.networkCallback == null) {
                ConnectivityManager connectivityManager = this.getSystemService(ConnectivityManager.class);
                if (connectivityManager != null) {
                    NetworkStateCallback callback = new NetworkStateCallback(this, 4);
                    Object object;
                    try {
                        connectivityManager.registerDefaultNetworkCallback(callback);
                        object = Unit.INSTANCE;
                    } catch (Throwable e) {
                        object = new FailureResult(e);
                    }
                    // The callback is kept only if registration succeeded, so shutdown and
                    // onDestroy only unregister a registered callback.
                    if (!(object instanceof FailureResult)) {
                        this.networkCallback = callback;
                    }
                }
            }
            if (this.batteryReceiver == null) {
                // Reloads the stored battery-warned flag, which resetShopState clears at the end
                // of each open.
                this.batteryWarned = prefs.prefs.getInt("battery_warned", 0) != 0;
                BatteryReceiver receiver = new BatteryReceiver(this, 1);
                try {
                    NotificationCompatHelper.registerReceiverCompat(this, receiver,
                            new IntentFilter("android.intent.action.BATTERY_CHANGED"), 4);
                    this.batteryReceiver = receiver;
                } catch (Throwable e) {
                    // battery warnings stay off
                }
            }
            this.handler.removeCallbacks(this.periodicTask);
            // Removing first keeps only one copy of the periodic task queued.
            this.handler.postDelayed(this.periodicTask, this.intervals.tickMs);
            this.updateNotificationIfChanged();
        }
    }

    /**
     * Builds the ongoing foreground notification with the given text; its "Close shop" action
     * starts this service with th.renvalia.CLOSE_SHOP, which onStartCommand routes to
     * closeShop(0). The action is left out once the shop is stopped, and tapping the body opens
     * the app.
     */
    public final Notification buildNotification(String text) {
        Intent intent = new Intent(this, ShopTrackingService.class).setAction("th.renvalia.CLOSE_SHOP");
        PendingIntent service = PendingIntent.getService(this, 1, intent, 201326592);
        NotificationBuilder builder = new NotificationBuilder(this, "shop_online");
        builder.notification.icon = R.drawable.ic_stat_groceries;
        builder.color = -3976668;
        builder.contentTitle = NotificationBuilder.limitLength(prefs.localize(
                "\u0e23\u0e49\u0e32\u0e19\u0e02\u0e2d\u0e07\u0e04\u0e38\u0e13\u0e40\u0e1b\u0e34\u0e14\u0e2d\u0e22\u0e39\u0e48",
                "Your shop is open"));
        builder.contentText = NotificationBuilder.limitLength(text);
        builder.setFlag(2, true);
        builder.setFlag(8, true);
        builder.category = "service";
        builder.contentIntent = this.getContentPendingIntent();
        builder.foregroundServiceBehavior = 1;
        if (!this.stopped) {
            builder.addAction(0, service, prefs.localize("\u0e1b\u0e34\u0e14\u0e23\u0e49\u0e32\u0e19", "Close shop"));
        }
        return builder.build();
    }

    /**
     * Closes the shop once the wall clock is within 1000 ms of closeAt, passing the scheduled time
     * on; for example closeAt T and now T minus 500 closes, while closeAt 0 never does. It does
     * nothing when inactive or stopped.
     */
    public final void checkCloseTime() {
        if (this.active && !this.stopped) {
            long l0 = this.closeAt;
            long wallNow = System.currentTimeMillis();
            if (l0 > 0L && wallNow >= l0 - 1000L) {
                Log.i("ShopTracking", "closing at the set time");
                this.closeShop(this.closeAt);
            }
        }
    }

    /**
     * Asks once for a current location in fixed mode, with the result handled by
     * ShopTrackingListener. fixedCheckPending keeps a single request in flight, and nextCheckAt
     * moves 5 min ahead whether or not the request is made. Without permission only the time
     * moves; a synchronous failure clears the pending flag so the next check can run.
     */
    public final void requestFixedCheck() {
        if (this.fixedMode && this.active && !this.stopped && !this.fixedCheckPending) {
            long l0 = SystemClock.elapsedRealtime();
            if (!this.hasFineLocationPermission()) {
                this.nextCheckAt = l0 + 300000L;
                return;
            }
            this.fixedCheckPending = true;
            this.nextCheckAt = l0 + 300000L;
            Object obj;
            try {
                Checks.checkPriority(100);
                CurrentLocationRequest request = new CurrentLocationRequest(0L, 0, 100, 30000L, false, 0,
                        new WorkSource(null), null);
                obj = this.fusedClient.getCurrentLocation(request, new CancellationTokenSource().getToken())
                        .addOnCompleteListener(new ShopTrackingListener(this, 0));
            } catch (Throwable e1) {
                obj = new FailureResult(e1);
            }
            Throwable e = NullChecks.exceptionOrNull(obj);
            if (e != null) {
                this.fixedCheckPending = false;
                Log.w("ShopTracking", "fixed check", e);
            }
        }
    }

    /**
     * Returns true while device location is off and false otherwise, also when there is no
     * LocationManager. From API 28 it asks VersionCodes.isLocationEnabled; before that location
     * counts as on when the network or GPS provider is enabled. The GPS problem flag is stored
     * once, and alert 4203 is posted once until onLocationUpdate clears gpsWarned on a new
     * reading.
     */
    public final boolean warnIfLocationDisabled() {
        if (this.active && !this.stopped) {
            LocationManager lm = this.getSystemService(LocationManager.class);
            boolean disabled;
            if (lm == null) {
                disabled = false;
            } else {
                disabled = !(Build.VERSION.SDK_INT >= 28 ? VersionCodes.isLocationEnabled(lm)
                        : lm.isProviderEnabled("network") || lm.isProviderEnabled("gps"));
            }
            if (disabled) {
                if (!prefs.prefs.getBoolean("gps_problem", false)) {
                    prefs.setGpsProblem(true);
                    this.updateNotificationIfChanged();
                }
                if (!this.gpsWarned) {
                    this.gpsWarned = true;
                    this.showAttentionNotification(4203, prefs.localize("\u0e1b\u0e34\u0e14\u0e15\u0e33\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e02\u0e2d\u0e07\u0e40\u0e04\u0e23\u0e37\u0e48\u0e2d\u0e07\u0e2d\u0e22\u0e39\u0e48 \u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e44\u0e21\u0e48\u0e40\u0e2b\u0e47\u0e19\u0e27\u0e48\u0e32\u0e23\u0e16\u0e2d\u0e22\u0e39\u0e48\u0e15\u0e23\u0e07\u0e44\u0e2b\u0e19 \u0e40\u0e1b\u0e34\u0e14\u0e15\u0e33\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e41\u0e25\u0e49\u0e27\u0e41\u0e2d\u0e1b\u0e08\u0e30\u0e2a\u0e48\u0e07\u0e15\u0e48\u0e2d\u0e40\u0e2d\u0e07",
                            "Location is off, so customers can't see where your cart is. Turn it on and the app will resume sharing automatically."));
                    return true;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Called by markOpened once the shop is open, to drop alert 4206.
     */
    public final void cancelAlertNotification() {
        try {
            this.getSystemService(NotificationManager.class).cancel(4206);
        } catch (Throwable e) {
            // nothing to cancel
        }
    }

    /**
     * Closes the shop on request or at the close time, passing closeTime to ShopCloseCallback. It
     * marks the service stopped and inactive, clears per-open state, and stops location, sensor,
     * battery and the periodic, start-timeout and retry tasks, but not the whole handler queue, so
     * the timeout posted at the end can still fire. Without a shop id it shuts down at once;
     * otherwise it shows "Closing shop…", stops the live client with reason "close" and closes on
     * the active backend. JSON errors are rethrown unchecked.
     */
    public final void closeShop(long closeTime) {
        try {
            String savedId = prefs.getShopId();
            String id = savedId == null ? this.shopId : savedId;
            // Play the closing sound only when a shop was actually open
            if (!this.stopped) {
                // A repeated close finds stopped already set and stays silent.
                boolean wasOpen = this.active || prefs.isActive();
                if (wasOpen && id != null) {
                    ShopSound.play(this, "close");
                }
            }
            this.stopped = true;
            this.active = false;
            prefs.setActive(false);
            this.resetShopState();
            try {
                this.fusedClient.removeLocationUpdates(this.locationCallback);
            } catch (Throwable e) {
                // updates were not running
            }
            this.locationActive = false;
            this.stopTriggerSensor();
            BatteryReceiver receiver = this.batteryReceiver;
            if (receiver != null) {
                this.batteryReceiver = null;
                try {
                    this.unregisterReceiver(receiver);
                } catch (Throwable e) {
                    // already unregistered
                }
            }
            this.handler.removeCallbacks(this.periodicTask);
            this.handler.removeCallbacks(this.startTimeoutTask);
            this.handler.removeCallbacks(this.retryTask);
            this.getSystemService(NotificationManager.class).cancel(4203);
            if (id == null) {
                this.shutdown();
                return;
            }
            this.postStatusNotification(prefs.localize(
                    "\u0e01\u0e33\u0e25\u0e31\u0e07\u0e1b\u0e34\u0e14\u0e23\u0e49\u0e32\u0e19\u2026", "Closing shop\u2026"));
            LiveTrackingClient y = this.shopUpdater;
            if (y != null) {
                y.stop("close");
            }
            this.shopUpdater = null;
            CallHub.reset(this);
            PendingResult closeState = new PendingResult();
            OpQueue opQueue = OpQueue.queueFactory.getSharedInstance(this);
            CallbackHolder holder = new CallbackHolder();
            ShopCloseCallback ok = new ShopCloseCallback(closeState, holder, this, closeTime, opQueue);
            // The stored backend counts too, so the close goes through Firebase whenever prefs
            // name it, even while useFirebase is false.
            boolean viaFirebase = this.useFirebase || ArgumentUtils.areEqual(prefs.getBackend(), "firebase");
            if (!viaFirebase) {
                TokenInvoker closeListener = new TokenInvoker(id, this, ok, 4);
                holder.value = closeListener;
                opQueue.addListener(closeListener);
                // Unlike closeFromServer, this close is queued with ifMine false and no device id.
                JSONObject jSONObject = new JSONObject().put("ifMine", false);
                opQueue.enqueue("close", id, jSONObject, null, null);
            } else {
                // Also queue a server close while an open is still pending there
                boolean queueClose = this.cloudflareOpenSent;
                if (!queueClose) {
                    ArrayList list = opQueue.findByOwner(id);
                    for (int i = 0; i < list.size(); i++) {
                        QueueEntry op = (QueueEntry) list.get(i);
                        if (op.type.equals("open") || op.type.equals("claim")) {
                            queueClose = true;
                            break;
                        }
                    }
                }
                if (queueClose) {
                    JSONObject jSONObject = new JSONObject().put("ifMine", false);
                    opQueue.enqueue("close", id, jSONObject, null, null);
                }
                this.cloudflareOpenSent = false;
                ShopTrackingHelper helper = ShopTrackingHelper.kindThree;
                String userId = helper.getUserId(this);
                if (userId == null) {
                    // Without a Firebase user the callback is told the close failed right away,
                    // and no timeout is posted.
                    ok.invoke(Boolean.FALSE);
                    return;
                }
                helper.configureEmulators(this);
                VendorDocument doc = ShopTrackingHelper.fetchVendor(userId);
                // Marks the vendor closed and clears every position field in one update.
                KeyValuePair[] lhArray = new KeyValuePair[] {
                        new KeyValuePair("open", Boolean.FALSE),
                        new KeyValuePair("lat", null),
                        new KeyValuePair("lng", null),
                        new KeyValuePair("spd", null),
                        new KeyValuePair("hdg", null),
                        new KeyValuePair("dev", null),
                        new KeyValuePair("updatedAt", ServerValues.TIMESTAMP)
                };
                HashMap map = MapUtils.hashMapOf(lhArray);
                Task task = doc.update(doc.firestore.dataReader.parseUpdateData(map));
                task.addOnCompleteListener(new CompleteCallback(13, this, ok));
                AppHelpers.scheduleFlush(this);
            }
            // ShopCloseCallback is also posted on the handler for 20000 ms later as a timeout.
            this.handler.postDelayed(new DelayedAction(ok, 13), 20000L);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Cancels the trigger request only if armed; sensorArmed is cleared even when cancelling
     * throws, so a later armSensorTrigger can request again.
     */
    public final void stopTriggerSensor() {
        Sensor sensor = (Sensor) this.triggerSensorProvider.get();
        if (sensor == null || !this.sensorArmed) {
            return;
        }
        try {
            SensorManager sensorManager = (SensorManager) this.sensorManagerProvider.get();
            if (sensorManager != null) {
                sensorManager.cancelTriggerSensor(this.triggerListener, sensor);
            }
        } catch (Throwable throwable) {
            // trigger already fired or cancelled
        }
        this.sensorArmed = false;
    }

    /**
     * Clears state that belongs to one open: it saves the ack time with force, clears the
     * battery-warning flag and alert 4205, cancels the close alarm by scheduling 0, zeroes closeAt
     * and returns to roaming with no pin.
     */
    public final void resetShopState() {
        this.saveAckTime(true);
        prefs.prefs.edit().putInt("battery_warned", 0).apply();
        this.batteryWarned = false;
        this.getSystemService(NotificationManager.class).cancel(4205);
        AlarmPermissions.scheduleCloseAlarm(this, 0L);
        this.closeAt = 0L;
        prefs.setCloseAt(0L);
        prefs.setRoamMode();
        this.fixedMode = false;
        this.hasPin = false;
        this.fixedCheckPending = false;
    }

    /**
     * Moves between the live server and Firebase when the configured backend and the server's
     * health call for it, only while active, opened, not stopped and not in a status check. On the
     * live server it starts one Firebase report once the server has been down for downMs. On
     * Firebase it queues an "open" back on the server once it has been up for upMs and Firebase
     * has been in use for dwellMs. JSON errors are rethrown unchecked.
     */
    public final void runPeriodicCheck() {
        try {
            if (this.active && !this.stopped && !this.checkingStatus && this.opened) {
                long now = SystemClock.elapsedRealtime();
                RequestThrottle clock = this.fallbackClock;
                if (!this.useFirebase) {
                    if (!this.fallbackPending) {
                        Long downSince = clock.downSince;
                        FallbackIntervals times = this.intervals;
                        // Fall back to Firebase after the server has been down long enough
                        if (ArgumentUtils.areEqual(this.configBackend, "firebase") && downSince != null
                                && now - downSince >= times.downMs) {
                            ShopTrackingHelper helper = ShopTrackingHelper.kindThree;
                            String userId = helper.getUserId(this);
                            // Without a Firebase user nothing is reported and fallbackPending
                            // stays false, so the next run tries again.
                            if (userId == null) {
                                Log.w("ShopTracking", "fallback: no Firebase user");
                                return;
                            }
                            Location location;
                            if (this.fixedMode && this.hasPin) {
                                location = this.buildPinLocation();
                            } else {
                                location = this.lastLocation;
                            }
                            // Without a position or device id no report starts, and the next run
                            // checks again.
                            if (location != null) {
                                String w = this.deviceId;
                                if (w != null) {
                                    this.fallbackPending = true;
                                    helper.uploadShopReport(this, userId, location.getLatitude(),
                                            location.getLongitude(), w, this.loadProfile())
                                            .addOnCompleteListener(new ShopTrackingListener(this, 2));
                                }
                            }
                        }
                    }
                } else if (!this.cloudflareOpenSent) {
                    Long upSince = clock.upSince;
                    FallbackIntervals times = this.intervals;
                    // Return to Cloudflare once it has been up and Firebase was used long enough
                    if (ArgumentUtils.areEqual(this.configBackend, "cf") && this.cfReady && upSince != null
                            && now - upSince >= times.upMs && now - this.lastCloudflareCallAt >= times.dwellMs) {
                        String id = this.shopId;
                        if (id != null) {
                            String w = this.deviceId;
                            if (w != null) {
                                Location location;
                                if (this.fixedMode && this.hasPin) {
                                    location = this.buildPinLocation();
                                } else {
                                    location = this.lastLocation;
                                }
                                // The server session must be valid and belong to this shop before
                                // an open is queued.
                                if (location != null && this.session.validSession()
                                        && ArgumentUtils.areEqual(this.session.shopId(), id)) {
                                    // Set before queueing, so later runs and closeShop see that an
                                    // open is on its way.
                                    this.cloudflareOpenSent = true;
                                    OpQueue opQueue = OpQueue.queueFactory.getSharedInstance(this);
                                    ArrayList list = opQueue.findByOwner(id);
                                    boolean openPending = false;
                                    for (int i = 0; i < list.size(); i++) {
                                        QueueEntry op = (QueueEntry) list.get(i);
                                        if (op.type.equals("open") || op.type.equals("claim")) {
                                            openPending = true;
                                            break;
                                        }
                                    }
                                    // An open or claim already queued for this shop is left alone
                                    // instead of adding a second one.
                                    if (!openPending) {
                                        // Coordinates go out with six decimals and accuracy as
                                        // whole metres capped at 150; for example 13.7563219
                                        // becomes 13.756322 and an accuracy of 212.4 becomes 150.
                                        JSONObject jSONObject = new JSONObject().put("dev", w)
                                                .put("lat", Math.round(location.getLatitude() * 1E06) / 1E06)
                                                .put("lng", Math.round(location.getLongitude() * 1E06) / 1E06)
                                                .put("acc", Math.min(150,
                                                        Math.round(location.hasAccuracy() ? location.getAccuracy() : 0.0F)));
                                        // The close time is sent only while it is still in the
                                        // future.
                                        if (this.closeAt > System.currentTimeMillis()) {
                                            jSONObject.put("cl", this.closeAt);
                                        }
                                        opQueue.enqueue("open", id, jSONObject, null, null);
                                    }
                                    opQueue.scheduleWork(0L);
                                    opQueue.executor.execute(new DelayedAction(opQueue, 4));
                                    Log.i("ShopTracking", "returning to Cloudflare");
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The service is only started, never bound.
     */
    @Override
    public final IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Sets up shared state on creation: a main-thread watchdog once per process in debuggable
     * builds, the static flags, prefs, session store and fused location client, and a listener on
     * the shared OpQueue that onDestroy removes. In debuggable builds the fallback intervals can
     * be overridden by JSON in "debug_fallback_times"; missing or malformed JSON keeps the
     * FallbackIntervals defaults.
     */
    @Override
    public final void onCreate() {
        super.onCreate();
        // Main thread watchdog for debuggable builds
        if (!GeoMath.watchdogStarted && (this.getApplicationInfo().flags & 2) != 0) {
            // The static flag is set before the thread starts, so a second service instance in the
            // same process does not start another watchdog.
            GeoMath.watchdogStarted = true;
            Handler mainHandler = new Handler(Looper.getMainLooper());
            GeoMath.watchdogTickAt = SystemClock.uptimeMillis();
            Thread thread = new Thread(new DelayedAction(mainHandler, 1), "rk-main-watchdog");
            thread.setDaemon(true);
            thread.start();
        }
        serviceRunning = true;
        instance = this;
        this.prefs = new TrackingPrefs(this, 1);
        this.session = SessionStore.factory.getInstance(this);
        this.fusedClient = new FusedLocationClient(this, null, FusedLocationClient.LOCATION_API,
                ApiOptions.NO_OPTIONS, ApiSettings.DEFAULT);
        ArgumentUtils.applyPrefs(this, this.prefs);
        OpQueue.queueFactory.getSharedInstance(this).addListener(this.sessionListener);
        JSONObject object;
        // Same debuggable check as for the watchdog.
        if ((this.getApplicationInfo().flags & 2) != 0) {
            String string = prefs.prefs.getString("debug_fallback_times", null);
            if (string != null) {
                Object parsed;
                try {
                    parsed = new JSONObject(string);
                } catch (Throwable throwable) {
                    parsed = new FailureResult(throwable);
                }
                object = (JSONObject) (parsed instanceof FailureResult ? null : parsed);
            } else {
                object = null;
            }
        } else {
            object = null;
        }
        FallbackIntervals times = new FallbackIntervals();
        if (object != null) {
            // Each key missing from the override falls back to the value next to it, and any value
            // is raised to at least 1000 ms.
            times = new FallbackIntervals(readIntervalMs(object, "downMs", 900000L),
                    readIntervalMs(object, "upMs", 300000L), readIntervalMs(object, "dwellMs", 900000L),
                    readIntervalMs(object, "cfgEveryMs", 600000L), readIntervalMs(object, "cfgRetryMs", 180000L),
                    readIntervalMs(object, "fbCheckMs", 120000L), readIntervalMs(object, "tickMs", 60000L));
        }
        this.intervals = times;
        // configBackend starts from the stored config; onStartCommand refreshes it whenever a
        // value is stored.
        this.configBackend = prefs.prefs.getString("cfg_backend", null);
    }

    /**
     * Mirrors shutdown, but stops the live client with lastCloseReason and keeps the shop state
     * when prefs still mark the shop active, so a later start can resume it. It saves the ack
     * time, clears the running flag and the static position, and clears instance only if it still
     * points here.
     */
    @Override
    public final void onDestroy() {
        NetworkStateCallback callback = this.networkCallback;
        if (callback != null) {
            this.networkCallback = null;
            try {
                ConnectivityManager connectivityManager = this.getSystemService(ConnectivityManager.class);
                if (connectivityManager != null) {
                    connectivityManager.unregisterNetworkCallback(callback);
                }
            } catch (Throwable throwable) {
                // already unregistered
            }
        }
        this.active = false;
        this.checkingStatus = false;
        LiveTrackingClient y = this.shopUpdater;
        if (y != null) {
            y.stop(lastCloseReason);
        }
        this.shopUpdater = null;
        lastCloseReason = null;
        CallHub.reset(this);
        OpQueue.queueFactory.getSharedInstance(this).removeListener(this.sessionListener);
        this.handler.removeCallbacksAndMessages(null);
        try {
            this.fusedClient.removeLocationUpdates(this.locationCallback);
        } catch (Throwable throwable) {
            // updates were not running
        }
        this.locationActive = false;
        this.stopTriggerSensor();
        BatteryReceiver receiver = this.batteryReceiver;
        if (receiver != null) {
            this.batteryReceiver = null;
            try {
                this.unregisterReceiver(receiver);
            } catch (Throwable throwable) {
                // already unregistered
            }
        }
        // Forced, so the latest acknowledged time is stored even if one was saved within the last
        // minute.
        this.saveAckTime(true);
        prefs.setRunning(false);
        if (!prefs.isActive()) {
            this.resetShopState();
        }
        lastLat = null;
        lastLng = null;
        serviceRunning = false;
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Handles every start command. The foreground notification must be shown first, and if
     * startForeground throws the service warns and stops without touching the shop. Then the
     * action decides: CLOSE_SHOP closes, MODE and CLOSE_AT adjust a running session, START opens
     * or resumes, and any other action, including a restart with a null intent, checks the shop's
     * status when idle. Session or sign-in problems shut the service down.
     */
    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        ResumeDecision verify = ResumeDecision.VERIFY;
        ShopTrackingHelper helper = ShopTrackingHelper.kindThree;
        String action;
        if (intent != null) {
            action = intent.getAction();
        } else {
            action = null;
        }
        try {
            String text = this.buildStatusText(null);
            if (Build.VERSION.SDK_INT >= 29) {
                // From API 29 the service type argument is passed with startForeground.
                this.startForeground(4201, this.buildNotification(text), 8);
            } else {
                this.startForeground(4201, this.buildNotification(text));
            }
            // Recording the posted text keeps updateNotificationIfChanged from reposting it within
            // a minute.
            NotificationCache cache = this.notifyCacheHolder;
            String key = this.buildStatusKey(text);
            long now = SystemClock.elapsedRealtime();
            cache.key = key;
            cache.postedAt = now;
            if (!this.active) {
                // The start time is written only while no session is active, so commands during a
                // running session leave it unchanged.
                prefs.prefs.edit().putLong("started_at", System.currentTimeMillis()).apply();
            }
        } catch (Exception e) {
            Log.e("ShopTracking", "startForeground denied", e);
            prefs.setRunning(false);
            long now = System.currentTimeMillis();
            String message;
            // More than 1200000 ms (20 min) since the last send picks the "stopped a while ago"
            // text; for example a last send 25 min ago gets it, while one 5 min ago gets the "Tap
            // to go back online" text.
            if (now - prefs.prefs.getLong("last_sent_at", 0L) > 1200000L) {
                message = this.getStillOpenMessage();
            } else {
                message = prefs.localize("\u0e23\u0e49\u0e32\u0e19\u0e22\u0e31\u0e07\u0e40\u0e1b\u0e34\u0e14\u0e2d\u0e22\u0e39\u0e48 \u0e41\u0e15\u0e48\u0e2b\u0e22\u0e38\u0e14\u0e2a\u0e48\u0e07\u0e15\u0e33\u0e41\u0e2b\u0e19\u0e48\u0e07 \u0e41\u0e15\u0e30\u0e40\u0e1e\u0e37\u0e48\u0e2d\u0e01\u0e25\u0e31\u0e1a\u0e21\u0e32\u0e2d\u0e2d\u0e19\u0e44\u0e25\u0e19\u0e4c",
                        "Your shop is still open, but location sharing stopped. Tap to go back online.");
            }
            this.showAttentionNotification(4202, message);
            this.stopSelf();
            return 2;
        }
        if (ArgumentUtils.areEqual(action, "th.renvalia.CLOSE_SHOP")) {
            this.closeShop(0L);
            return 2;
        }
        // Once stopped, every action but START returns at once; START reaches the final return
        // without further setup in this call.
        if (this.stopped) {
            if (!ArgumentUtils.areEqual(action, "th.renvalia.START")) {
                return 2;
            }
        } else {
            String id = prefs.getShopId();
            // Without an active shop in prefs or a shop id there is nothing to track.
            if (!prefs.isActive() || id == null) {
                this.shutdown();
                return 2;
            }
            if (prefs.getBackend() == null) {
                // Move an older shop over to the new backend
                String userId = helper.getUserId(this);
                // When signed in, the Firebase user id replaces the stored shop id for the move.
                if (userId != null) {
                    id = userId;
                }
                String dev = prefs.prefs.getString("dev", null);
                this.postStatusNotification(prefs.localize(
                        "\u0e01\u0e33\u0e25\u0e31\u0e07\u0e22\u0e49\u0e32\u0e22\u0e23\u0e30\u0e1a\u0e1a \u0e23\u0e2d\u0e01\u0e32\u0e23\u0e40\u0e0a\u0e37\u0e48\u0e2d\u0e21\u0e15\u0e48\u0e2d",
                        "Moving to the new system, waiting for connection"));
                try {
                    // Removes the shop's "live/<id>" node through LiveDatabase; a failure is
                    // ignored.
                    DatabaseRef ref = LiveDatabase.getInstance(AppInstance.getDefault()).getReference("live/".concat(id));
                    ref.setValue(null, GeoMath.wrapNode((DataPath) ref.path, null));
                } catch (Throwable throwable) {
                    // old live entry may already be gone
                }
                ServiceTasks onDone = new ServiceTasks(this, 2);
                Object result;
                try {
                    helper.saveToVendor(this, id, dev).addOnCompleteListener(new CompleteCallback(12, this, onDone));
                    AppHelpers.scheduleFlush(this);
                    result = Unit.INSTANCE;
                } catch (Throwable throwable) {
                    result = new FailureResult(throwable);
                }
                // If saveToVendor throws before a task exists, onDone runs right away; a 20 s run
                // of onDone is posted either way.
                if (NullChecks.exceptionOrNull(result) != null) {
                    onDone.invoke();
                }
                this.handler.postDelayed(new FunctionRunnable(onDone, 1), 20000L);
                return 2;
            }
            boolean wasFirebase = this.useFirebase && this.active;
            // Entering Firebase from the live server starts the dwell timer that runPeriodicCheck
            // checks before moving back.
            if ((this.useFirebase = ArgumentUtils.areEqual(prefs.getBackend(), "firebase")) && !wasFirebase) {
                this.lastCloudflareCallAt = SystemClock.elapsedRealtime();
            }
            String backend = prefs.prefs.getString("cfg_backend", null);
            // A missing stored config keeps the value loaded earlier.
            this.configBackend = backend == null ? this.configBackend : backend;
            if (!this.useFirebase) {
                // On the live server the stored session must be valid and belong to this shop; a
                // revoked session also asks the user to sign in again.
                boolean ownSession = this.session.validSession()
                        && ArgumentUtils.areEqual(this.session.shopId(), id);
                if (!ownSession) {
                    JSONObject info = this.session.session;
                    if (info != null && info.optBoolean("revoked")) {
                        this.notifySignInNeeded();
                    }
                    this.shutdown();
                    return 2;
                }
            }
            // Firebase needs a signed-in user.
            if (this.useFirebase && helper.getUserId(this) == null) {
                this.notifySignInNeeded();
                this.shutdown();
                return 2;
            }
            this.shopId = id;
            this.deviceId = prefs.prefs.getString("dev", null);
            if (this.active) {
                // MODE and CLOSE_AT only act on a running session; otherwise they fall through to
                // the idle status check below.
                if (ArgumentUtils.areEqual(action, "th.renvalia.MODE")) {
                    this.switchMode();
                    return 1;
                }
                if (ArgumentUtils.areEqual(action, "th.renvalia.CLOSE_AT")) {
                    // Reloading the close time reschedules the alarm, and checkCloseTime closes at
                    // once if the time has already come.
                    AlarmPermissions.scheduleCloseAlarm(this, this.closeAt = prefs.getCloseAt());
                    this.checkCloseTime();
                    this.updateNotificationIfChanged();
                    return 1;
                }
            }
            // action equals START only for a non-null intent, so intent is non-null when the extra
            // is read.
            if (ArgumentUtils.areEqual(action, "th.renvalia.START") && intent.getBooleanExtra("resume", false)) {
                boolean wasActive = this.active;
                boolean wasChecking = this.checkingStatus;
                // A resume verifies the shop only when no session and no check is running;
                // otherwise it falls through to the final return and keeps the current state.
                if ((!wasActive && !wasChecking ? verify : ResumeDecision.KEEP) == verify) {
                    this.closeAt = prefs.getCloseAt();
                    this.loadModeFromPrefs(false);
                    this.checkingStatus = true;
                    this.postStatusNotification(prefs.localize(
                            "\u0e01\u0e33\u0e25\u0e31\u0e07\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e16\u0e32\u0e19\u0e30\u0e23\u0e49\u0e32\u0e19\u2026",
                            "Checking shop status\u2026"));
                    this.checkShopStatus(0);
                    return 1;
                }
            } else if (ArgumentUtils.areEqual(action, "th.renvalia.START")) {
                // A fresh START cancels any status check and takes the close time from prefs.
                this.checkingStatus = false;
                this.closeAt = prefs.getCloseAt();
                if (!this.active) {
                    // A new session starts unopened; an existing one re-reads the mode and
                    // restarts updates if none are running.
                    this.opened = false;
                    this.loadModeFromPrefs(true);
                } else {
                    this.switchMode();
                    if (!this.locationActive) {
                        this.startLocationUpdates(!this.balancedMode);
                    }
                }
                this.beginTracking();
                double openLat = intent.getDoubleExtra("open_lat", Double.NaN);
                double openLng = intent.getDoubleExtra("open_lng", Double.NaN);
                // With Firebase and opening coordinates in the intent, the report is written
                // straight away; a missing user or device id shuts the service down.
                if (this.useFirebase && !Double.isNaN(openLat) && !Double.isNaN(openLng)) {
                    String userId = helper.getUserId(this);
                    if (userId == null) {
                        this.shutdown();
                        return 1;
                    }
                    String w = this.deviceId;
                    if (w == null) {
                        this.shutdown();
                        return 1;
                    }
                    helper.uploadShopReport(this, userId, openLat, openLng, w, this.loadProfile())
                            .addOnCompleteListener(new ShopTrackingListener(this, 1));
                    return 1;
                }
                // On the live server the shop waits to be opened, and startTimeoutTask runs after
                // 60000 ms unless markOpened or closeShop removes it.
                if (!this.opened) {
                    this.openRequestedAt = SystemClock.elapsedRealtime();
                    this.handler.removeCallbacks(this.startTimeoutTask);
                    this.handler.postDelayed(this.startTimeoutTask, 60000L);
                    return 1;
                }
            } else if (!this.active && !this.checkingStatus) {
                // Any other action while idle, including a null intent, verifies the shop before
                // tracking.
                this.closeAt = prefs.getCloseAt();
                this.loadModeFromPrefs(false);
                this.checkingStatus = true;
                this.postStatusNotification(prefs.localize(
                        "\u0e01\u0e33\u0e25\u0e31\u0e07\u0e15\u0e23\u0e27\u0e08\u0e2a\u0e16\u0e32\u0e19\u0e30\u0e23\u0e49\u0e32\u0e19\u2026",
                        "Checking shop status\u2026"));
                this.checkShopStatus(0);
                return 1;
            }
        }
        return 1;
    }

    /**
     * 0 is PackageManager.PERMISSION_GRANTED.
     */
    public final boolean hasFineLocationPermission() {
        boolean granted;
        if (NotificationCompatHelper.checkPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0) {
            granted = true;
        } else {
            granted = false;
        }
        return granted;
    }

    /**
     * Loads fixedMode and the pin from prefs, migrating older spot keys first. When the stored
     * mode is fixed and an old spot exists but no pin does, spot_lat and spot_lng are copied
     * unchanged as long values into the pin keys before all spot and move keys are removed and
     * notification 4204 is cancelled. In roaming the pin fields are zeroed and hasPin is false.
     */
    public final void loadModeFromPrefs(boolean resetUpdateTime) {
        SharedPreferences sp = prefs.prefs;
        boolean hasOldSpot = sp.contains("spot_id") || sp.contains("spot_lat") || sp.contains("move_ask_at")
                || sp.contains("move_event");
        if (hasOldSpot) {
            // Carry the old spot over as the pin, then drop the spot fields
            SharedPreferences.Editor editor = sp.edit();
            if (ArgumentUtils.areEqual(sp.getString("mode", "roam"), "fixed") && sp.contains("spot_id")
                    && !sp.getBoolean("pin_set", false)) {
                editor.putBoolean("pin_set", true)
                        .putLong("pin_lat", sp.getLong("spot_lat", 0L))
                        .putLong("pin_lng", sp.getLong("spot_lng", 0L));
            }
            editor.remove("spot_id")
                    .remove("spot_name")
                    .remove("spot_lat")
                    .remove("spot_lng")
                    .remove("move_ask_at")
                    .remove("move_event")
                    .remove("move_event_at")
                    .apply();
            this.getSystemService(NotificationManager.class).cancel(4204);
        }
        String mode = prefs.prefs.getString("mode", "roam");
        KeyValuePair pin;
        if (this.fixedMode = (mode != null ? mode : "roam").equals("fixed")) {
            pin = prefs.getPinLocation();
        } else {
            pin = null;
        }
        this.hasPin = pin != null;
        this.pinLat = pin != null ? ((Number) pin.first).doubleValue() : 0.0;
        this.pinLng = pin != null ? ((Number) pin.second).doubleValue() : 0.0;
        this.fixedCheckPending = false;
        if (resetUpdateTime) {
            // Zeroing lets the next reading pass the 175 s spacing in onLocationUpdate; for
            // example with lastUpdateAt 0 a reading at elapsed 200000 ms passes the 175000 ms
            // check at once.
            this.lastUpdateAt = 0L;
        }
    }

    /**
     * Records the cell as the fallback key for sendLocationUpdate, then on the first call only
     * marks the shop opened: the 4206 alert and start timeout are dropped, a ShopTrackingTask runs
     * on the executor on the live server, the cell is sent, and either the pin or the last kept
     * reading goes out at once. Later calls only update the cell.
     */
    public final void markOpened(String cell) {
        if (cell != null) {
            this.lastStatusText = cell;
        }
        if (!this.opened) {
            this.opened = true;
            this.cancelAlertNotification();
            this.handler.removeCallbacks(this.startTimeoutTask);
            if (!this.useFirebase) {
                this.executor.execute(new ShopTrackingTask(this, 4));
            }
            this.sendLocationUpdate();
            if (this.fixedMode) {
                this.maybeSendUpdate();
                return;
            }
            Location location = this.lastLocation;
            if (location != null && this.active && !this.stopped) {
                this.handleLocation(location);
            }
        }
    }

    /**
     * Updates server health from an HTTP result: any status from 200 to 499 with a body and no
     * block flag counts as up, everything else as down. Down clears upSince and sets downSince
     * only if unset, so it marks the start of the outage; for example 503s at 100000 and 160000
     * leave downSince at 100000, while a 404 with a body counts as up.
     */
    public final void onHttpResult(ShopResponse response) {
        int code = response.status;
        RequestThrottle clock = this.fallbackClock;
        if (200 <= code && code < 500 && !response.blocked && response.body != null) {
            clock.markUp(SystemClock.elapsedRealtime());
            return;
        }
        long l = SystemClock.elapsedRealtime();
        clock.upSince = null;
        if (clock.downSince == null) {
            clock.downSince = l;
        }
    }

    /**
     * Key for the notification cache; language and stopped are part of it, so changing either
     * reposts even unchanged text.
     */
    public final String buildStatusKey(String status) {
        return prefs.getLang() + '|' + this.stopped + '|' + status;
    }

    /**
     * Returns status when given; otherwise composes the live status in priority order: GPS
     * problem, opening, offline, visible with last send time, or finding location. Offline applies
     * only to an active, opened session on the live server without a connected client. The last
     * send time is the later of lastChangeAt and the stored "last_ack_at", formatted HH:mm in the
     * English or Thai locale, and a set close time adds an HH:mm suffix.
     */
    public final String buildStatusText(String status) {
        long lastAck = Math.max(lastChangeAt, prefs.prefs.getLong("last_ack_at", 0L));
        boolean offline;
        if (this.active && this.opened && !this.useFirebase) {
            LiveTrackingClient trackingClient = this.shopUpdater;
            offline = trackingClient == null || !trackingClient.connected;
        } else {
            offline = false;
        }
        if (status != null) {
            return status;
        }
        boolean gpsProblem = prefs.prefs.getBoolean("gps_problem", false);
        String suffix = "";
        String text;
        if (gpsProblem) {
            text = prefs.localize("GPS \u0e44\u0e21\u0e48\u0e2a\u0e48\u0e07\u0e15\u0e33\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e21\u0e32 \u0e15\u0e23\u0e27\u0e08\u0e27\u0e48\u0e32\u0e40\u0e1b\u0e34\u0e14 GPS \u0e2d\u0e22\u0e39\u0e48",
                    "No GPS signal. Check that GPS is on.");
        } else if (this.active && !this.opened) {
            text = prefs.localize("\u0e01\u0e33\u0e25\u0e31\u0e07\u0e40\u0e1b\u0e34\u0e14\u0e23\u0e49\u0e32\u0e19\u2026",
                    "Opening shop\u2026");
        } else if (offline) {
            text = prefs.localize("\u0e44\u0e21\u0e48\u0e21\u0e35\u0e2a\u0e31\u0e0d\u0e0d\u0e32\u0e13\u0e40\u0e19\u0e47\u0e15 \u0e15\u0e33\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e08\u0e30\u0e2a\u0e48\u0e07\u0e40\u0e2d\u0e07\u0e40\u0e21\u0e37\u0e48\u0e2d\u0e2a\u0e31\u0e0d\u0e0d\u0e32\u0e13\u0e01\u0e25\u0e31\u0e1a\u0e21\u0e32",
                    "No internet. Location will be sent when you're back online");
        } else if (lastAck > 0L) {
            String backupText;
            if (this.useFirebase) {
                backupText = prefs.localize("\u0e23\u0e30\u0e1a\u0e1a\u0e2a\u0e33\u0e23\u0e2d\u0e07 \u00b7 ", "Backup system \u00b7 ");
            } else {
                backupText = "";
            }
            String fixedText;
            if (this.fixedMode) {
                fixedText = prefs.localize("\u0e02\u0e32\u0e22\u0e2d\u0e22\u0e39\u0e48\u0e01\u0e31\u0e1a\u0e17\u0e35\u0e48 \u00b7 ",
                        "Selling in one place \u00b7 ");
            } else {
                fixedText = "";
            }
            String visibleText = prefs.localize("\u0e25\u0e39\u0e01\u0e04\u0e49\u0e32\u0e40\u0e2b\u0e47\u0e19\u0e23\u0e49\u0e32\u0e19\u0e04\u0e38\u0e13\u0e1a\u0e19\u0e41\u0e1c\u0e19\u0e17\u0e35\u0e48 \u00b7 \u0e2a\u0e48\u0e07\u0e15\u0e33\u0e41\u0e2b\u0e19\u0e48\u0e07\u0e25\u0e48\u0e32\u0e2a\u0e38\u0e14 ",
                    "Visible to customers \u00b7 Location sent at ");
            Locale locale = prefs.getLang().equals("en") ? Locale.ENGLISH : new Locale("th");
            text = backupText + fixedText + visibleText + new SimpleDateFormat("HH:mm", locale).format(new Date(lastAck));
        } else {
            text = prefs.localize("\u0e01\u0e33\u0e25\u0e31\u0e07\u0e2b\u0e32\u0e15\u0e33\u0e41\u0e2b\u0e19\u0e48\u0e07\u2026",
                    "Finding your location\u2026");
        }
        if (this.closeAt > 0L) {
            String closesText = prefs.localize(" \u00b7 \u0e1b\u0e34\u0e14\u0e40\u0e2d\u0e07 ", " \u00b7 Closes at ");
            DateFormat format = new SimpleDateFormat("HH:mm", Locale.ENGLISH);
            suffix = closesText + format.format(new Date(this.closeAt));
        }
        return text.concat(suffix);
    }

    /**
     * Reposts the status notification only while active and not stopped, and only when the text
     * key changed or 60 s have passed; a postedAt of 0 means nothing has been posted and never
     * blocks.
     */
    public final void updateNotificationIfChanged() {
        if (this.active && !this.stopped) {
            String text = this.buildStatusText(null);
            String key = this.buildStatusKey(text);
            long l = SystemClock.elapsedRealtime();
            NotificationCache cache = this.notifyCacheHolder;
            // Skip an unchanged text posted less than a minute ago
            if (key.equals(cache.key)) {
                long postedAt = cache.postedAt;
                if (postedAt != 0L && l - postedAt < 60000L) {
                    return;
                }
            }
            this.getSystemService(NotificationManager.class).notify(4201, this.buildNotification(text));
            cache.key = key;
            cache.postedAt = l;
        }
    }

    /**
     * Takes in each location reading. It drops readings whose elapsed time is not newer than the
     * last one accepted, unless that time is 0, and readings worse than 1000 m; a reading without
     * accuracy counts as 0 m. Accepted readings update the timing fields, but only those within
     * 150 m become lastLocation. It then clears any GPS problem, checks the close time and, 175 s
     * after the last fixed-mode send, calls maybeSendUpdate, which returns unless the service is
     * in fixed mode.
     */
    public final void onLocationUpdate(Location location) {
        long elapsedRealtimeNanos = location.getElapsedRealtimeNanos();
        if (elapsedRealtimeNanos == 0L || elapsedRealtimeNanos > this.lastFixNanos) {
            double accuracy = location.hasAccuracy() ? location.getAccuracy() : 0.0;
            if (!(accuracy > 1000.0)) {
                if (elapsedRealtimeNanos != 0L) {
                    // Capping at the current time keeps a reading stamped in the future from
                    // blocking every later reading.
                    this.lastFixNanos = Math.min(elapsedRealtimeNanos, SystemClock.elapsedRealtimeNanos());
                }
                long elapsedRealtime = SystemClock.elapsedRealtime();
                this.lastFixCheckAt = elapsedRealtime;
                this.lastFixElapsed = this.lastFixNanos;
                this.lastFixWallTime = System.currentTimeMillis();
                // Kept for kind 0 "status" (lastFixAt).
                prefs.prefs.edit().putLong("last_fix_at", this.lastFixWallTime).apply();
                if (accuracy <= 150.0) {
                    this.lastLocation = location;
                    this.lastLocationAt = elapsedRealtime;
                }
                if (this.hasPin) {
                    lastLat = this.pinLat;
                    lastLng = this.pinLng;
                }
                if (prefs.prefs.getBoolean("gps_problem", false) || this.gpsWarned) {
                    prefs.setGpsProblem(false);
                    this.updateNotificationIfChanged();
                    this.getSystemService(NotificationManager.class).cancel(4203);
                    this.gpsWarned = false;
                }
                this.checkCloseTime();
                if (!this.stopped && this.active && elapsedRealtime - this.lastUpdateAt >= 175000L) {
                    this.maybeSendUpdate();
                }
            }
        }
    }

    /**
     * Opens the app's launcher activity; every notification in this class uses it as its tap
     * target.
     */
    public final PendingIntent getContentPendingIntent() {
        Intent launchIntent = this.getPackageManager().getLaunchIntentForPackage(this.getPackageName());
        Intent intent = launchIntent.addFlags(805306368);
        return PendingIntent.getActivity(this, 0, intent, 201326592);
    }

    /**
     * Persists lastChangeAt as "last_ack_at" only when it is newer than the stored value; without
     * force it also writes at most once per 60 s. For example stored 1000, lastChangeAt 2000 and a
     * write 30 s ago: a normal call skips, a forced call writes 2000.
     */
    public final void saveAckTime(boolean force) {
        long l = lastChangeAt;
        long storedAckAt = prefs.prefs.getLong("last_ack_at", 0L);
        long elapsedNow = SystemClock.elapsedRealtime();
        if (force) {
            if (l <= storedAckAt) {
                return;
            }
        } else {
            long previousAckSentAt = this.lastAckSentAt;
            if (l <= storedAckAt || previousAckSentAt != 0L && elapsedNow - previousAckSentAt < 60000L) {
                return;
            }
        }
        prefs.prefs.edit().putLong("last_ack_at", l).apply();
        this.lastAckSentAt = elapsedNow;
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets the same throwable propagate unchanged, and the RuntimeException
        // return type lets callers write throw rethrow(...) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
