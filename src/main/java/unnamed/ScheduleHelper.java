/*
 * Static helpers for a shop app's opening schedule, plus assorted conversion, validation and
 * formatting utilities. The schedule path runs from saveSchedule to updateSchedule, which calls
 * loadSchedule, finds the current and next slot occurrence, may post a reminder notification, and
 * finishes in armWakeAlarm. These methods share the "renvalia_schedule" preferences (keys json,
 * shop, handled, wake_at, dev) and read tracking state from "renvalia_tracking". markHandled
 * records an occurrence key, so updateSchedule does not remind for the same occurrence twice. The
 * other groups turn auth users, results and credential maps into plain data, check indexes and
 * build messages, compare and hash nested values, and decode or escape bytes; appendDuration and
 * formatDuration share one static character buffer guarded by lock.
 */
package unnamed;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import androidx.work.Clock;
import androidx.work.Configuration;
import androidx.work.impl.Processor;
import androidx.work.impl.Scheduler;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkLauncherImpl;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.background.greedy.GreedyScheduler;
import androidx.work.impl.background.systemjob.SystemJobScheduler;
import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.utils.PackageManagerHelper;
import androidx.work.impl.utils.SerialExecutorImpl;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import java.io.Closeable;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.nio.ByteBuffer;
import java.time.Instant;
import java.time.ZoneId;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

import th.renvalia.app.MainActivity;
import th.renvalia.app.R;
import th.renvalia.app.ScheduleReceiver;

/**
 * Abstract only because of the instance members at the end; every helper used by the schedule and
 * auth code is static and needs no instance. Subclasses supply the UTF-8 chunk check behind
 * isValidUtf8 and the group list behind getOnlyGroup.
 */
public abstract class ScheduleHelper {

    public static final AttributeKey securityLevelKey = new AttributeKey("io.grpc.internal.GrpcAttributes.securityLevel");
    public static final AttributeKey clientEagAttrsKey = new AttributeKey("io.grpc.internal.GrpcAttributes.clientEagAttrs");
    /**
     * The same instance also fills index 0 of features, so both references point at one object.
     */
    public static final ServiceFeature registerFeature = new ServiceFeature("register", -1, 1L, true);
    public static final ServiceFeature[] features;

    static {
        // The array holds register at index 0 and unregister at index 1.
        ServiceFeature[] featureArray = new ServiceFeature[2];
        ServiceFeature unregisterFeature = new ServiceFeature("unregister", -1, 1L, true);
        featureArray[0] = registerFeature;
        featureArray[1] = unregisterFeature;
        features = featureArray;
    }

    /**
     * Prefers the application context, so the returned preferences do not keep a shorter-lived
     * context such as an activity alive; when getApplicationContext returns null, the given
     * context is used instead.
     */
    public static SharedPreferences getMessagingPrefs(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (applicationContext != null) {
            context = applicationContext;
        }
        return context.getSharedPreferences("com.google.firebase.messaging", Context.MODE_PRIVATE);
    }

    /**
     * Handles exceptions in the given context.
     */
    public static final void handleCoroutineException(TaskContext context, Throwable exception) {
        // Unwrapping here means both the installed handler and the fallback see the underlying
        // cause, not the wrapper.
        if (exception instanceof WrappedException) {
            exception = ((WrappedException) exception).wrapped;
        }
        try {
            // The handler is looked up in the context under HandlerKeys.handlerKey; with none
            // present, control falls through to Utf8Validator.handleUncaughtException after the
            // try block.
            ExceptionHandler handler = (ExceptionHandler) context.get(HandlerKeys.handlerKey);
            if (handler != null) {
                handler.handleException(exception);
                return;
            }
        } catch (Throwable handlerException) {
            // If the handler rethrew the very same exception, it is passed on unchanged; otherwise
            // the handler's failure becomes the primary exception and the first one is attached as
            // suppressed, so neither is lost.
            if (exception != handlerException) {
                RuntimeException throwable = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                throwable.addSuppressed(exception);
                exception = throwable;
            }
            Utf8Validator.handleUncaughtException(context, exception);
            return;
        }
        Utf8Validator.handleUncaughtException(context, exception);
    }

    /**
     * Returns null only when the package manager cannot find this app's own package, after
     * reporting the error. A missing metadata bundle is not an error: it gives an AppMetaData with
     * null ids and only the native library directory set.
     */
    public static AppMetaData getAppMetaData(Context context) {
        ApplicationInfo appInfo;

        try {
            appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            ErrorReporter.report(e);
            return null;
        }

        BaseBundle bundle = appInfo.metaData;
        String appId = null;
        if (bundle != null) {
            // Each id is read under its primary key first and under its fallback key only when the
            // primary is absent, so the primary value wins when both exist.
            appId = bundle.getString(MetaDataKey.APP_ID.key, null);

            if (appId == null) {
                appId = bundle.getString(MetaDataKey.APP_ID_FALLBACK.key);
            }
        }

        if (bundle != null) {
            bundle.getString(MetaDataKey.API_KEY.key, null);
        }

        if (bundle != null) {
            bundle.getString(MetaDataKey.SENDER_ID.key, null);
        }

        String projectId = null;

        if (bundle != null) {
            projectId = bundle.getString(MetaDataKey.PROJECT_ID.key, null);

            if (projectId == null) {
                projectId = bundle.getString(MetaDataKey.PROJECT_ID_FALLBACK.key);
            }
        }

        String nativeLibraryDir = appInfo.nativeLibraryDir;

        return new AppMetaData(appId, projectId, nativeLibraryDir, 0);
    }

    /**
     * Returns the stored schedule only when it belongs to the current session's shop: no session
     * shop, a different stored "shop", a missing or empty "json", or any parse failure each give
     * null. Slots that fail the range checks are dropped one at a time, while a structural error
     * such as a slot without "d", "s", "e" or "id" discards the whole schedule.
     */
    public static ShopSchedule loadSchedule(Context context) {
        // getClass on the argument works as a null check, throwing NullPointerException before any
        // preference is read; the other methods here use the same pattern.
        context.getClass();
        SessionStore session = SessionStore.factory.getInstance(context);
        String shopId = session.shopId();
        if (shopId == null) return null;
        String storedShop = context.getApplicationContext().getSharedPreferences("renvalia_schedule", Context.MODE_PRIVATE).getString("shop", null);
        if (!ArgumentUtils.areEqual(storedShop, shopId)) return null;
        String jsonStr = context.getApplicationContext().getSharedPreferences("renvalia_schedule", Context.MODE_PRIVATE).getString("json", null);
        if (jsonStr == null || jsonStr.length() == 0) return null;

        Object result;
        try {
            JSONObject obj = new JSONObject(jsonStr);
            List<ScheduleSlot> slots = new ArrayList<>();
            JSONArray slotsArr = obj.optJSONArray("slots");
            if (slotsArr != null) {
                int count = slotsArr.length();
                for (int i = 0; i < count; i++) {
                    JSONObject slot = slotsArr.getJSONObject(i);
                    JSONArray daysArr = slot.getJSONArray("d");
                    // Reads every entry of "d" as an int; an entry that cannot be read as a number
                    // throws and, through the catch below, discards the whole schedule.
                    IndexRange range = RangeUtils.until(0, daysArr.length());
                    List<Integer> days = new ArrayList<>(IterableUtils.sizeOrDefault(range, 10));

                    RangeIterator iter = (RangeIterator) range.iterator();
                    while (iter.hasMore) {
                        int val = iter.nextInt();
                        days.add(daysArr.getInt(val));
                    }

                    List<Integer> filteredDays = new ArrayList<>();

                    for (Integer element : days) {
                        int day = element.intValue();
                        // Only days 1 to 7 are kept; other values are dropped silently instead of
                        // failing the slot, and duplicates collapse when the list becomes a set.
                        if (1 <= day && day < 8) {
                            filteredDays.add(element);
                        }
                    }

                    Set daySet = CollectionUtils.toSet(filteredDays);
                    int start = slot.getInt("s");
                    int end = slot.getInt("e");

                    // Start and end are minutes from midnight. The start must lie within the day,
                    // the end must come after it, and the slot may last at most a full day, so it
                    // can run past midnight: s=1380, e=1500 (23:00 to 01:00) is kept, while s=600,
                    // e=600 or s=0, e=1441 is dropped. A slot whose days were all out of range is
                    // dropped as well.
                    if (!daySet.isEmpty() && start >= 0 && start < 1440 && end > start && end - start <= 1440) {
                        String id = Objects.requireNonNull(slot.getString("id"));
                        slots.add(new ScheduleSlot(id, daySet, start, end));
                    }
                }
            }

            JSONArray offArr = obj.optJSONArray("off");
            Set offDates;
            // A missing "off" array means no days off; its entries are kept as raw strings with no
            // format check.
            if (offArr == null) {
                offDates = Collections.emptySet();
            } else {
                IndexRange range = RangeUtils.until(0, offArr.length());
                List<String> offList = new ArrayList<>(IterableUtils.sizeOrDefault(range, 10));
                RangeIterator offIterator = (RangeIterator) range.iterator();
                while (offIterator.hasMore) {
                    int idx = offIterator.nextInt();
                    offList.add(offArr.getString(idx));
                }
                offDates = CollectionUtils.toSet(offList);
            }

            result = new ShopSchedule(obj.optBoolean("on"), slots, offDates);

        } catch (Throwable err) {
            // Every throwable, not only JSON errors, becomes a failure marker and then a null
            // return, so callers cannot tell bad JSON from no schedule at all.
            result = new FailureResult(err);
        }

        if (result instanceof FailureResult) {
            result = null;
        }
        return (ShopSchedule) result;
    }

    /**
     * Returns a list of exactly two elements: the converted info object and the provider list as
     * one nested element, not its items spread out.
     */
    public static List concatLists(UserDetails obj) {
        return ListUtils.listOf(new List[]{obj.info.toList(), obj.providerData});
    }

    /**
     * Adds slotId to the stored "handled" set and prunes old entries in the same write, so the set
     * does not grow without bound as days pass.
     */
    public static void markHandled(Context context, String slotId) {
        context.getClass();

        // Retrieve current handled slots from SharedPreferences
        Set emptyHandled = Collections.emptySet();
        Set<String> existingHandled = context.getApplicationContext()
                .getSharedPreferences("renvalia_schedule", Context.MODE_PRIVATE)
                .getStringSet("handled", emptyHandled);
        if (existingHandled == null) {
            existingHandled = emptyHandled;
        }

        // Create a LinkedHashSet with capacity and add existing items and new slotId
        Set<String> handled = new LinkedHashSet<>(MapUtils.mapCapacity(existingHandled.size() + 1));
        // A copy is needed because the set returned by getStringSet must not be modified in place;
        // mapCapacity sizes it for the old entries plus the new one.
        handled.addAll(existingHandled);
        handled.add(slotId);

        // Calculate cutoff date
        ZoneId zone = ZoneId.systemDefault();
        // The cutoff is yesterday in the device's current time zone as an ISO local date, so keys
        // dated yesterday, such as one for a slot that began before midnight, are still
        // remembered.
        String cutoffDateStr = Instant.ofEpochMilli(System.currentTimeMillis())
                .atZone(zone)
                .toLocalDate()
                .minusDays(1)
                .toString();

        // Filter handled items based on cutoff date
        List<String> filteredHandled = new ArrayList<>();
        // Keeps an item when its text before '/' sorts at or after the cutoff. With keys that
        // start with an ISO date, string order equals date order, so entries for yesterday and
        // later survive and earlier ones are removed.
        for (String item : handled) {
            if (CharSequenceUtils.substringBefore(item, '/')
                    .compareTo(cutoffDateStr) >= 0) {
                filteredHandled.add(item);
            }
        }

        // Convert filtered list to set and store in SharedPreferences
        context.getApplicationContext()
                .getSharedPreferences("renvalia_schedule", Context.MODE_PRIVATE)
                .edit()
                .putStringSet("handled", new HashSet<>(CollectionUtils.toSet(filteredHandled)))
                .apply();
    }

    /**
     * Converts each factor, in order, into a FactorRecord. Phone factors pass "phone" and the
     * phone number where other factors pass display name and provider id, and only phone factors
     * fill the last field. A phone factor without a number, or another factor without a provider
     * id, throws NullPointerException and aborts the whole conversion, so no partial list comes
     * back.
     */
    public static ArrayList convertUserInfos(ArrayList userInfoArray) {
        ArrayList result = new ArrayList();

        for (Object currentObject : userInfoArray) {
            // Every element must be a FactorInfo; anything else fails with ClassCastException.
            FactorInfo userInfo = (FactorInfo) currentObject;
            if (userInfo instanceof PhoneFactorInfo) {
                PhoneFactorInfo phoneUserInfo = (PhoneFactorInfo) userInfo;

                String phoneProviderId = phoneUserInfo.phoneProviderId;
                String uid = phoneUserInfo.uid;
                double createdAt = phoneUserInfo.createdAt;
                String phoneNumber = phoneUserInfo.phoneNumber;

                if (phoneNumber != null) {
                    result.add(new FactorRecord(uid, createdAt, "phone", phoneNumber, phoneProviderId));
                } else {
                    throw new NullPointerException();
                }
            } else {
                String uid = userInfo.getUid();
                double createdAt = userInfo.getCreatedAt();
                String providerId = userInfo.getProviderId();
                if (providerId != null) {
                    String displayName = userInfo.getDisplayName();
                    result.add(new FactorRecord(uid, createdAt, displayName, providerId, null));
                } else {
                    throw new NullPointerException();
                }
            }
        }

        return result;
    }

    /**
     * Builds the result from three independent parts, additional user info, credential data and
     * user details, each of which may be null when its source is absent.
     */
    public static AuthResultData toAuthResult(AuthResultRaw input) {
        CredentialData credentialData = null;

        AdditionalInfoData additionalUserInfo;
        AdditionalInfo rawAdditionalInfo = input.additionalInfo;
        if (rawAdditionalInfo != null) {
            boolean isNewUser = rawAdditionalInfo.isNewUser;
            ProfileMap profile = rawAdditionalInfo.profile;
            String providerId = rawAdditionalInfo.providerId;

            String username = null;
            // Only GitHub and Twitter get a username, from the profile's "login" and "screen_name"
            // entries; other providers get null. For those two providers the profile must be
            // non-null.
            if ("github.com".equals(providerId)) {
                username = (String) profile.get("login");
            } else if ("twitter.com".equals(providerId)) {
                username = (String) profile.get("screen_name");
            }

            additionalUserInfo = new AdditionalInfoData(isNewUser, providerId, username, null, profile);
        } else {
            additionalUserInfo = null;
        }

        ProviderCredential credential = input.credential;
        if (credential != null) {
            // The credential object is kept in CredentialCache under its hash code and only that
            // number goes out in CredentialData; credentialFromMap later turns a map holding this
            // number as "token" back into the same object.
            int entityKey = credential.hashCode();
            CredentialCache.credentials.put(entityKey, credential);

            String providerId = credential.getProviderId();
            String signInMethod = credential.getSignInMethod();
            credentialData = new CredentialData(providerId, signInMethod, entityKey, credential.token);
        }

        UserDetails user = toUserData(input.user);

        return new AuthResultData(user, additionalUserInfo, credentialData);
    }

    /**
     * Returns null for a null user. Otherwise the profile must be non-null, while missing sign-in
     * metadata leaves both timestamps null. An empty photo URI becomes null, both for the user and
     * for each provider entry below.
     */
    public static UserDetails toUserData(AuthUser user) {
        if (user == null) {
            return null;
        }

        SignInTimes metadata = user.metadata;
        UserProfile providerData = user.profile;

        String displayName = providerData.displayName;
        String email = providerData.email;
        boolean hasVerifiedEmail = providerData.emailVerified;
        boolean isAnonymous = user.isAnonymous();
        Long creationTimestamp = metadata != null ? metadata.creationTime : null;
        Long lastSignInTimestamp = metadata != null ? metadata.lastSignInTime : null;
        String phoneNumber = user.profile.phoneNumber;

        String photoUrl = null;
        Uri providerDataUri = user.profile.getPhotoUri();
        if (providerDataUri != null) {
            String uriStr = providerDataUri.toString();
            if (!"".equals(uriStr)) {
                photoUrl = uriStr;
            }
        }

        String uid = user.profile.uid;
        String tenantId = user.getTenantId();
        UserInfoData userData = new UserInfoData(uid, email, displayName, photoUrl, phoneNumber, hasVerifiedEmail,
                isAnonymous, null, tenantId, null, creationTimestamp, lastSignInTimestamp);

        ArrayList infos = user.providers;
        List providerInfos = new ArrayList();
        if (infos != null) {
            // Iterates a copy of the provider list, skipping null entries and the "firebase"
            // entry, and turns each remaining provider into a map with eight fixed keys; a null
            // provider uid becomes an empty string, and isAnonymous is false in every such map.
            for (Object item : new ArrayList(infos)) {
                ProviderInfo infoItem = (ProviderInfo) item;
                if (infoItem == null) {
                    continue;
                }
                if (!"firebase".equals(infoItem.getProviderId())) {
                    KeyValuePair pair0 = new KeyValuePair("displayName", infoItem.getDisplayName());
                    KeyValuePair pair1 = new KeyValuePair("email", infoItem.getEmail());
                    KeyValuePair pair2 = new KeyValuePair("isEmailVerified", infoItem.isEmailVerified());
                    KeyValuePair pair3 = new KeyValuePair("phoneNumber", infoItem.getPhoneNumber());

                    String photoUrlInfo = null;
                    Uri photoUri = infoItem.getPhotoUri();
                    if (photoUri != null) {
                        String uriStrInfo = photoUri.toString();
                        if (!"".equals(uriStrInfo)) {
                            photoUrlInfo = uriStrInfo;
                        }
                    }
                    KeyValuePair pair5 = new KeyValuePair("photoUrl", photoUrlInfo);

                    String uidInfo = infoItem.getUid();
                    if (uidInfo == null) {
                        uidInfo = "";
                    }

                    KeyValuePair uidPair = new KeyValuePair("uid", uidInfo);
                    KeyValuePair pair7 = new KeyValuePair("providerId", infoItem.getProviderId());
                    KeyValuePair pair8 = new KeyValuePair("isAnonymous", Boolean.FALSE);

                    KeyValuePair[] dataArray = {pair0, pair1, pair2, pair3, pair5, uidPair, pair7, pair8};
                    providerInfos.add(MapUtils.mapOf(dataArray));
                }
            }
        }

        return new UserDetails(userData, providerInfos);
    }

    /**
     * Accumulates values with little allocation: the first value is returned as is, the second
     * turns the pair into an ArrayList, and later values are added to that list in place. Example:
     * null plus a gives a, a plus b gives [a, b], [a, b] plus c gives [a, b, c]. A first value
     * that is itself an ArrayList is taken as the accumulated list and extended.
     */
    public static final Object appendValue(Object currentList, Object newValue) {
        if (currentList == null) {
            return newValue;
        } else if (currentList instanceof ArrayList) {
            ((ArrayList) currentList).add(newValue);
            return currentList;
        } else {
            ArrayList combinedList = new ArrayList(4);
            combinedList.add(currentList);
            combinedList.add(newValue);
            return combinedList;
        }
    }

    // Helper method to write number into the char buffer
    public static int writeDigits(char[] buffer, int num, char suffixChar, int index, boolean alwaysWrite, int minDigits) {
        // Writes num as one to three decimal digits followed by suffixChar and returns the index
        // after the suffix; with alwaysWrite false, a zero or negative num writes nothing and
        // returns index unchanged. minDigits forces hundreds or tens digits only together with
        // alwaysWrite. Once a hundreds digit is written the tens digit follows, so 105 becomes
        // "105", not "15". Example: num 7 with suffix 'h' writes "7h", num 42 writes "42h". Only
        // three digit positions exist, so num is expected below 1000.
        if (!alwaysWrite && num <= 0) {
            return index;
        }

        int pos = index;

        if ((alwaysWrite && minDigits >= 3) || num > 99) {
            int hundreds = num / 100;
            buffer[pos++] = (char) (hundreds + '0');
            num -= hundreds * 100;
        }

        if ((alwaysWrite && minDigits >= 2) || num > 9 || pos != index) {
            int tens = num / 10;
            buffer[pos++] = (char) (tens + '0');
            num -= tens * 10;
        }

        buffer[pos++] = (char) (num + '0');
        // The suffix goes at pos and the returned index points past it, so the caller can write
        // the next unit directly after.
        buffer[pos] = suffixChar;
        return pos + 1;
    }

    /**
     * Keeps the bells' fallback check in line with the bell state (BellManager.refreshAlerts):
     * while a bell is on and FCM topics do not work, BellSafetyWorker checks the CDN cells around
     * the device every 15 minutes (unique periodic work "bell_check", with a network); otherwise
     * that work is cancelled.
     */
    public static void sync(Context context, boolean active, boolean fcm) {
        // Cancelling by unique name removes the periodic work if it exists and does nothing if it
        // does not.
        androidx.work.WorkManager workManager = androidx.work.WorkManager.getInstance(context);
        if (!active || fcm) {
            workManager.cancelUniqueWork("bell_check");
            return;
        }
        // Fifteen minutes is the shortest period WorkManager accepts for periodic work, and the
        // CONNECTED constraint keeps runs from starting without a network.
        androidx.work.PeriodicWorkRequest request = new androidx.work.PeriodicWorkRequest.Builder(
                th.renvalia.app.BellSafetyWorker.class, 15L, java.util.concurrent.TimeUnit.MINUTES)
                .setConstraints(new androidx.work.Constraints.Builder()
                        .setRequiredNetworkType(androidx.work.NetworkType.CONNECTED).build())
                .build();
        // KEEP leaves an already enqueued "bell_check" untouched, so calling sync again while the
        // bell stays on does not restart the 15-minute cycle.
        workManager.enqueueUniquePeriodicWork("bell_check", androidx.work.ExistingPeriodicWorkPolicy.KEEP, request);
    }

    /**
     * Recomputes reminder state from stored data. With no enabled schedule, no valid session or no
     * session shop it only disarms the wake alarm; otherwise it decides whether to remind for the
     * slot occurrence happening now and then arms the alarm for the next slot start.
     */
    public static void updateSchedule(Context context) {

        context.getClass();

        // Load the schedule data
        ShopSchedule schedule = loadSchedule(context);

        // Retrieve session and shop ID
        SessionStore session = SessionStore.factory.getInstance(context);

        // Check if schedule and session data are present and valid
        boolean active = schedule != null && schedule.enabled && session.validSession() && session.shopId() != null;

        // schedule.enabled comes from the JSON "on" flag, and loadSchedule already returned null
        // for a schedule stored for another shop; any failed condition disarms the wake alarm.
        if (!active) {
            // If not active, set wake alarm to null and return
            armWakeAlarm(context, null);
        } else {

            long now = System.currentTimeMillis();

            // Find the current slot
            ZoneId currentZone = ZoneId.systemDefault();
            SlotOccurrence current = Utf8Validator.findCurrentSlot(schedule, now, currentZone);


            // Read tracking preferences
            SharedPreferences trackingPreferences = context.getApplicationContext().getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE);
            // Tracking state lives in a separate preferences file; the tracked shop id is read
            // from "shop_id" and, when that is absent, from "uid".
            boolean tracking = trackingPreferences.getBoolean("active", false);
            String trackingShopId = trackingPreferences.getString("shop_id", null);
            if (trackingShopId == null) {
                trackingShopId = trackingPreferences.getString("uid", null);
            }

            // shopMatch is true only while tracking is active for the session's own shop.
            boolean shopMatch = tracking;
            if (tracking) {
                shopMatch = ArgumentUtils.areEqual(trackingShopId, session.shopId());
            }

            // Check if a notification has already been handled
            boolean deliveredOrHandled = false;
            if (current != null) {
                Set emptyHandled = Collections.emptySet();
                Set<String> handledSlots = context.getApplicationContext().getSharedPreferences("renvalia_schedule", Context.MODE_PRIVATE)
                        .getStringSet("handled", emptyHandled);
                // Membership is tested with current.key(), the same value markHandled stores.
                deliveredOrHandled = (handledSlots != null ? handledSlots : emptyHandled).contains(current.key());
            }

            // Determine if notification should be sent or the next shift prepared
            ReminderAction task;
            // When tracking is active for this shop during a current slot, the occurrence is
            // marked handled at once, so a later pass in the same slot finds it handled and sends
            // no reminder even if tracking has stopped by then.
            if (current != null && shopMatch && !deliveredOrHandled) {
                markHandled(context, current.key());
            }

            // A reminder goes out only when a slot is running now, it is not handled yet, tracking
            // is not active for this shop, and more than 15 minutes remain before its end.
            // Example: for a slot ending at 18:00, a pass at 17:50 gives NONE and a pass at 17:30
            // gives REMIND.
            task = (current == null || deliveredOrHandled || shopMatch || now >= current.endAt - 15L * 60 * 1000)
                    ? ReminderAction.NONE
                    : ReminderAction.REMIND;

            switch (task) {
                case NONE:
                    // Nothing to do
                    break;
                case REMIND:
                    if (current != null) {
                        NotificationChannel channel;
                        Notification notification;
                        // localize takes a Thai text and an English text; the title ends with a
                        // space because the slot's time range is appended to it below.
                        TrackingPrefs appLangPrefs = new TrackingPrefs(context, 1);
                        String title = appLangPrefs.localize("เปิดเลยไหม? · ตามตาราง ",
                                "Open your shop now? · Scheduled ");
                        SharedPreferences trackingPrefs = context.getApplicationContext().getSharedPreferences("renvalia_tracking", Context.MODE_PRIVATE);

                        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

                        // The channel name and description follow the "lang" tracking preference,
                        // "th" by default; only "en" selects the English texts.
                        String lang = trackingPrefs.getString("lang", "th");
                        if (lang == null) lang = "th";

                        int importanceLevel = NotificationManager.IMPORTANCE_HIGH;

                        String channelName = lang.equals("en")
                                ? "Opening schedule"
                                : "ตารางเปิดร้าน";

                        // Creating a channel that already exists only updates its name and
                        // description, so running this on every reminder keeps the texts in the
                        // current language.
                        channel = new NotificationChannel("shop_schedule", channelName, importanceLevel);

                        lang = trackingPrefs.getString("lang", "th");
                        if (lang == null) lang = "th";

                        String channelDesc = lang.equals("en")
                                ? "\"Time to open. Open your shop now?\" reminders on schedule"
                                : "เตือน \"ถึงเวลาเปิดร้านแล้ว เปิดเลยไหม?\" ตามตาราง";

                        channel.setDescription(channelDesc);

                        notificationManager.createNotificationChannel(channel);

                        // Deletes the "shop_schedule_check" channel if present; any failure is
                        // ignored so the reminder is still posted.
                        try {
                            notificationManager.deleteNotificationChannel("shop_schedule_check");
                        } catch (Throwable cleanupError) {
                            // Ignore errors during cleanup
                        }

                        ScheduleSlot window = current.slot;

                        // The body is the title followed by the slot's start and end minutes, each
                        // formatted by formatMinutes and joined by an en dash.
                        String body = title.concat(Utf8Validator.formatMinutes(window.startMinute) + "\u2013" + Utf8Validator.formatMinutes(window.endMinute));

                        // Create notification builder
                        // The builder's setters cut over-long texts, as NotificationCompat does.
                        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, "shop_schedule");
                        notificationBuilder.setSmallIcon(R.drawable.stat_schedule);
                        notificationBuilder.setColor(-3976668);  // Color value
                        notificationBuilder.setContentTitle(appLangPrefs.localize("ถึงเวลาเปิดร้านแล้ว", "Time to open"));
                        notificationBuilder.setContentText(body);

                        // Build big text style
                        NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
                        bigTextStyle.bigText(body);
                        notificationBuilder.setStyle(bigTextStyle);

                        // Flags 16 (auto cancel) and 8 (only alert once).
                        notificationBuilder.setAutoCancel(true);
                        notificationBuilder.setOnlyAlertOnce(true);
                        // The notification is removed when the slot ends, but no sooner than one
                        // minute after posting: with 30 seconds left the timeout is 60000 ms, with
                        // 10 minutes left it is 600000 ms.
                        long timeUntilEnd = current.endAt - System.currentTimeMillis();
                        notificationBuilder.setTimeoutAfter(timeUntilEnd < 60000L ? 60000L : timeUntilEnd);
                        // The tap intent (request code 1, kind "vendor") and the action intent
                        // (request code 2, kind "sched_open") need different request codes:
                        // PendingIntents that differ only in extras count as the same, and
                        // FLAG_UPDATE_CURRENT would then give both the last extras.
                        notificationBuilder.setContentIntent(buildOpenIntent(context, current, false, 1));

                        // Add open shop action
                        String openShopLabel = appLangPrefs.localize("เปิดร้าน", "Open shop");
                        notificationBuilder.addAction(0, openShopLabel, buildOpenIntent(context, current, true, 2));

                        // Build and notify
                        notification = notificationBuilder.build();

                        try {
                            NotificationManager manager = context.getSystemService(NotificationManager.class);
                            // The fixed id 4211 makes each new reminder replace the previous one
                            // instead of stacking. A failed notify is ignored and the occurrence
                            // is still marked handled below, so it is not retried.
                            manager.notify(4211, notification);
                        } catch (Throwable notificationError) {
                            // Ignore notification errors
                        }

                        markHandled(context, current.key());
                    }
                    break;
                default:
                    // Unreachable
                    throw new UnexpectedStateException();
            }

            // Arm the wake alarm for the next shift
            SlotOccurrence nextShift = Utf8Validator.findNextSlot(schedule, now, ZoneId.systemDefault());
            // The alarm is armed on every active pass, after NONE as well as after a reminder, so
            // it follows the current schedule; with no next slot, null disarms it.
            Long nextWakeTime = nextShift != null ? nextShift.startAt : null;
            armWakeAlarm(context, nextWakeTime);
        }
    }

    /**
     * Stores a schedule for a shop and applies it at once. The JSON and shop id are written
     * together or removed together; "dev" is written only when given and is not removed here;
     * "handled" is cleared only when the schedule is removed; the two debug keys are cleared on
     * every call.
     */
    public static void saveSchedule(Context context, String serializedSchedule, String checkSumValue, String identifier) {
        context.getClass();

        SharedPreferences preferences = context.getApplicationContext()
                .getSharedPreferences("renvalia_schedule", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();

        if (serializedSchedule != null && identifier != null) {
            editor.putString("json", serializedSchedule)
                    .putString("shop", identifier);
        } else {
            editor.remove("json")
                    .remove("shop");
        }

        if (checkSumValue != null)
            editor.putString("dev", checkSumValue);

        if (serializedSchedule == null)
            editor.remove("handled");

        editor.remove("last_dist")
                .remove("debug_confirm_ms");

        // apply writes to disk in the background but updates the in-memory preferences
        // immediately, so updateSchedule below already reads the new values.
        editor.apply();

        updateSchedule(context);
    }

    /**
     * Builds a diagnostics map with six keys: whether exact alarms are allowed, the next slot's
     * start and id, the current slot's id, whether the current occurrence is handled, and the
     * stored wake time. Values are null where there is no schedule, no matching slot or no stored
     * wake time.
     */
    public static Map getDebugInfo(Context context) {
        context.getClass();

        ShopSchedule schedule = loadSchedule(context);
        long currentTimestamp = System.currentTimeMillis();

        SlotOccurrence nextOpen = (schedule != null)
                ? Utf8Validator.findNextSlot(schedule, currentTimestamp, ZoneId.systemDefault())
                : null;

        SlotOccurrence currentOccurrence = (schedule != null)
                ? Utf8Validator.findCurrentSlot(schedule, currentTimestamp, ZoneId.systemDefault())
                : null;

        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
        boolean exactAlarmsAvailable = (alarmManager != null)
                ? AlarmPermissions.canScheduleExact(alarmManager)
                : false;

        KeyValuePair exact = new KeyValuePair("exact", exactAlarmsAvailable);

        Long nextStartAt = (nextOpen != null) ? nextOpen.startAt : null;
        KeyValuePair nextAt = new KeyValuePair("nextAt", nextStartAt);

        ScheduleSlot window = (nextOpen != null && nextOpen.slot != null) ? nextOpen.slot : null;
        String slotId = (window != null) ? window.id : null;
        KeyValuePair nextSlot = new KeyValuePair("nextSlot", slotId);

        ScheduleSlot currentWindow = (currentOccurrence != null && currentOccurrence.slot != null) ? currentOccurrence.slot : null;
        String currentSlotId = (currentWindow != null) ? currentWindow.id : null;
        KeyValuePair currentSlot = new KeyValuePair("currentSlot", currentSlotId);

        boolean currentWasHandled = false;
        if (currentOccurrence != null) {
            String currentKey = currentOccurrence.key();

            Set emptyHandled = Collections.emptySet();
            Set<String> handledSlotIds = context.getApplicationContext()
                    .getSharedPreferences("renvalia_schedule", Context.MODE_PRIVATE)
                    .getStringSet("handled", emptyHandled);

            currentWasHandled = (handledSlotIds != null ? handledSlotIds : emptyHandled).contains(currentKey);
        }
        KeyValuePair currentHandled = new KeyValuePair("currentHandled", currentWasHandled);

        long rawWakeAt = context
                .getApplicationContext()
                .getSharedPreferences("renvalia_schedule", Context.MODE_PRIVATE)
                .getLong("wake_at", 0L);

        // armWakeAlarm removes wake_at when disarming, so the default 0 stands for no pending
        // alarm and is reported as null.
        Long wakeAt = (rawWakeAt > 0L) ? rawWakeAt : null;
        KeyValuePair wakeAtPair = new KeyValuePair("wakeAt", wakeAt);

        KeyValuePair[] pairs = {exact, nextAt, nextSlot, currentSlot, currentHandled, wakeAtPair};

        return MapUtils.mapOf(pairs);
    }

    /**
     * Reads a stream to its end into one array, with chunk sizes that grow so small inputs
     * allocate little and large ones need few chunks. The first chunk is 128 bytes, since
     * highestOneBit(0) is 0 and the max picks 128; sizes then quadruple below 4096 and double
     * after: 128, 512, 2048, 8192, 16384. Reading stops at end of stream or at 2147483639 bytes,
     * the largest array size allowed here.
     */
    public static byte[] readStreamBytes(SourceStream inputStream) throws IOException {
        ArrayDeque<byte[]> arrays = new ArrayDeque<>(20);
        int size = Math.min(8192, Math.max(128, Integer.highestOneBit(0) * 2));

        int total = 0;
        while (total < 2147483639) {
            int remainingLimit = Math.min(size, 2147483639 - total);
            byte[] chunk = new byte[remainingLimit];
            arrays.add(chunk);

            int bytesRead = 0;
            // Each chunk is filled completely before the next is allocated; short reads just loop,
            // and end of stream returns what was gathered, leaving the last chunk partly filled.
            while (bytesRead < remainingLimit) {
                int value = inputStream.read(chunk, bytesRead, remainingLimit - bytesRead);
                if (value == -1) {
                    return concatChunks(arrays, total);
                }
                bytesRead += value;
                total += value;
            }

            // The next size is computed in long arithmetic and clamped to the int range, so growth
            // cannot wrap negative; Math.min above then caps it by the bytes still allowed.
            long nextSize = ((long) size) * (size < 4096 ? 4 : 2);
            if (nextSize > Integer.MAX_VALUE) {
                size = Integer.MAX_VALUE;
            } else if (nextSize < Integer.MIN_VALUE) {
                size = Integer.MIN_VALUE;
            } else {
                size = (int) nextSize;
            }
        }

        // At the limit one more byte decides: end of stream returns exactly the limit, and any
        // further data means the input cannot fit one array, so OutOfMemoryError is thrown.
        if (inputStream.read() != -1) {
            throw new OutOfMemoryError("input is too large to fit in a byte array");
        } else {
            return concatChunks(arrays, 2147483639);
        }
    }

    /**
     * Builds a pipeline stage message with the given name, the arguments in iteration order, and
     * the options. Each direct change to stageBuilder.instance is preceded by copyOnWrite, which
     * gives the builder its own message before changing it; the options go through a reference to
     * the builder's putOptions(String, Value) method applied by forEach.
     */
    public static PipelineStage buildPutOptionsStage(String stageName, ValueList stageArgs, OptionsMap stageOptions, StageFields stageFields) {
        // These getClass calls reject null arguments before anything is built; stageName itself is
        // not checked here.
        stageArgs.getClass();
        stageOptions.getClass();
        stageFields.getClass();

        PipelineStageBuilder stageBuilder = PipelineStage.newBuilder();
        stageBuilder.copyOnWrite();
        PipelineStage.setName((PipelineStage) stageBuilder.instance, stageName);

        for (Iterator iterator = stageArgs.iterator(); iterator.hasNext(); ) {
            ValueProto stageArg = (ValueProto) iterator.next();
            stageBuilder.copyOnWrite();
            PipelineStage.addArgs((PipelineStage) stageBuilder.instance, stageArg);
        }

        stageOptions.forEach(new PutOptionsReference(stageBuilder, StageBuilderType.class, "putOptions(Ljava/lang/String;Lcom/google/firestore/v1/Value;)Lcom/google/firestore/v1/Pipeline$Stage$Builder;", 1));

        return (PipelineStage) stageBuilder.build();
    }

    /**
     * Formats any value for messages: null becomes "null", and an Exception from toString is
     * logged at WARNING and replaced by text naming the class, identity hash and exception class,
     * for example "<pkg.Foo@1b6d3586 threw java.lang.IllegalStateException>".
     */
    public static String safeToString(Object value) {
        if (value == null) {
            return "null";
        } else {
            try {
                return value.toString();
            } catch (Exception e) {
                String objectClassName = value.getClass().getName();
                String hexHashCode = Integer.toHexString(System.identityHashCode(value));
                String className = objectClassName + "@" + hexHashCode;
                Logger.getLogger("com.google.common.base.Strings")
                        .logp(Level.WARNING, "com.google.common.base.Strings",
                                "lenientToString", "Exception during lenientFormat for " + className, e);
                return "<" + className + " threw " + e.getClass().getName() + ">";
            }
        }
    }

    /**
     * Maps a credential creation failure to a matching exception, which is returned, not thrown. A
     * DomCredentialException input yields a new one whose type is a fixed prefix followed by the
     * DOM error type name; a TypedCredentialException input yields a new one with the DOM error
     * type and message. Any other input throws UnmatchedBranchException, and every throwable
     * leaves unchecked through sneakyThrow.
     */
    public static final Exception toCredentialException(DomExceptionType domErrorType, String exceptionMessage, Exception exception) {
        try {
            if (exception instanceof DomCredentialException) {

                String typeSuffix = domErrorType.typeName;
                String type = "androidx.credentials.TYPE_CREATE_PUBLIC_KEY_CREDENTIAL_DOM_EXCEPTION/".concat(typeSuffix);

                DomCredentialException result = new DomCredentialException(exceptionMessage, type);
                if (type.length() <= 0) {
                    DefaultObjectConstructor.throwIllegalArgument("type must not be empty");
                    throw null;
                }
                return result;

            } else {
                if (exception instanceof TypedCredentialException) {
                    return new TypedCredentialException(domErrorType, exceptionMessage);
                } else {
                    throw new UnmatchedBranchException();
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Replaces each "%s" in order with safeToString of the next argument; other % sequences stay
     * as they are. Placeholders beyond the arguments remain literal, and arguments beyond the
     * placeholders are appended in brackets. Examples: ("%s (%s)", "index", 5) gives "index (5)";
     * ("%s", "a", "b", "c") gives "a [b, c]"; ("%s and %s", "x") gives "x and %s". The capacity
     * guess allows 16 characters per argument.
     */
    public static String formatMessage(String template, Object... args) {
        int initialCapacity = template.length() + 16 * args.length;
        StringBuilder builder = new StringBuilder(initialCapacity);
        int templateIndex = 0;

        int placeholderIndex;

        int argIndex;
        // The loop's update step moves past the two characters of the placeholder just filled.
        for (argIndex = 0; argIndex < args.length; templateIndex = placeholderIndex + 2) {
            placeholderIndex = template.indexOf("%s", templateIndex);
            if (placeholderIndex == -1) {
                break;
            }

            builder.append(template, templateIndex, placeholderIndex);
            builder.append(safeToString(args[argIndex++]));
        }

        builder.append(template, templateIndex, template.length());
        if (argIndex < args.length) {
            String separator = " [";
            while (argIndex < args.length) {
                builder.append(separator);
                builder.append(safeToString(args[argIndex++]));
                separator = ", ";
            }
            builder.append(']');
        }

        return builder.toString();
    }

    /**
     * Opens MainActivity for a slot occurrence; FLAG_ACTIVITY_SINGLE_TOP hands the intent to an
     * instance already on top instead of stacking a new one. The extras carry the slot id and its
     * end time, and rk_kind is "sched_open" for the action button and "vendor" for a plain tap.
     * The occurrence must have a non-null slot. Android 12 and later require an explicit
     * mutability flag, here FLAG_IMMUTABLE.
     */
    public static PendingIntent buildOpenIntent(Context context, SlotOccurrence slot, boolean userTapped, int requestCode) {
        context.getClass();

        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        intent.putExtra("rk_kind", userTapped ? "sched_open" : "vendor");

        intent.putExtra("rk_slot", slot.slot.id).putExtra("rk_end", slot.endAt);

        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Returns the list held in obj's field at the given raw offset, ready for writing. An
     * immutable list is replaced in the field by a mutable copy with room to grow: capacity 10
     * when empty, otherwise twice the size (size 6 gives 12). Later calls find the mutable list
     * and return it unchanged.
     */
    public static ProtoList getWritableList(long offset, Object obj) {
        ProtoList list = (ProtoList) UnsafeAccess.getObject(offset, obj);
        if (!((AbstractProtoList) list).isMutable) {
            AbstractProtoList existingList = (AbstractProtoList) list;
            int size = existingList.size;
            list = existingList.mutableCopyWithCapacity(size == 0 ? 10 : size << 1);
            UnsafeAccess.putObject(obj, offset, list);
        }
        return list;
    }

    /**
     * Appends the JVM descriptor of type: one "[" per array dimension, then a letter for a
     * primitive or void, or "L", the binary name with '/' for '.', and ";" for a class. Examples:
     * int[][] gives "[[I", String gives "Ljava/lang/String;", long gives "J" and boolean "Z".
     * Nested classes keep their '$', as getName returns it.
     */
    public static final void appendTypeDescriptor(StringBuilder descriptor, Class<?> type) throws IOException {
        while (type.isArray()) {
            descriptor.append("[");
            type = type.getComponentType();
            type.getClass();
        }

        String result;
        if (type.equals(Void.TYPE)) {
            result = "V";
        } else if (type.equals(Integer.TYPE)) {
            result = "I";
        } else if (type.equals(Long.TYPE)) {
            result = "J";
        } else if (type.equals(Short.TYPE)) {
            result = "S";
        } else if (type.equals(Byte.TYPE)) {
            result = "B";
        } else if (type.equals(Boolean.TYPE)) {
            result = "Z";
        } else if (type.equals(Character.TYPE)) {
            result = "C";
        } else if (type.equals(Float.TYPE)) {
            result = "F";
        } else if (type.equals(Double.TYPE)) {
            result = "D";
        } else {
            result = "L" + type.getName().replace('.', '/') + ";";
        }

        descriptor.append(result);
    }

    /**
     * Arms, or with null disarms, one wake alarm that broadcasts the "th.renvalia.SCHEDULE" action
     * to ScheduleReceiver. The PendingIntent is built the same way in both cases (request code
     * 4210 and that action), so cancel finds an alarm set earlier and a new set replaces it. The
     * requested time is stored under "wake_at" for getDebugInfo, even when setting the alarm
     * failed.
     */
    public static void armWakeAlarm(Context context, Long wakeAt) {

        AlarmManager alarmManager = context.getSystemService(AlarmManager.class);

        // Without an AlarmManager nothing changes, including the stored wake_at.
        if (alarmManager == null) {
            return;
        }

        Intent intent = new Intent(context, ScheduleReceiver.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 4210, intent.setAction("th.renvalia.SCHEDULE"),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        if (wakeAt == null) {
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Throwable e) {
                // Ignore errors during cleanup
            }

            SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("renvalia_schedule", Context.MODE_PRIVATE);
            preferences.edit().remove("wake_at").apply();

            return;
        }

        Object result;

        try {
            AlarmManager alarmManagerService = context.getSystemService(AlarmManager.class);
            boolean canScheduleExactAlarms = alarmManagerService != null && AlarmPermissions.canScheduleExact(alarmManagerService);

            // Exact alarms need the exact-alarm permission; without it setAndAllowWhileIdle is
            // used, which still fires in Doze but may be deferred by the system. A failure of
            // either call is only logged below.
            if (canScheduleExactAlarms) {
                alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, wakeAt, pendingIntent);
            } else {
                alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, wakeAt, pendingIntent);
            }

            result = Unit.INSTANCE;
        } catch (Throwable e) {
            result = new FailureResult(e);
        }

        Throwable exception = NullChecks.exceptionOrNull(result);
        if (exception != null) {
            Log.w("Schedule", "arm", exception);
        }

        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences("renvalia_schedule", Context.MODE_PRIVATE);
        preferences.edit().putLong("wake_at", wakeAt).apply();
    }

    /**
     * Throws IndexOutOfBoundsException unless 0 <= index < length. Example: index 5 with length 3
     * gives "index (5) must be less than size (3)", index -1 gives "index (-1) must not be
     * negative". A negative length with a non-negative index goes to throwIllegalArgument with a
     * negative-size message instead.
     */
    public static void checkIndex(int index, int length) {

        boolean withinBounds = index >= 0 && index < length;
        if (withinBounds) {
            return;
        }

        String message;

        if (index >= 0) {

            if (length < 0) {
                DefaultObjectConstructor.throwIllegalArgument(TextConcat.concatNumber(length, "negative size: "));
                return;
            }

            message = formatMessage("%s (%s) must be less than size (%s)", "index", index, length);
        } else {
            message = formatMessage("%s (%s) must not be negative", "index", index);
        }

        throw new IndexOutOfBoundsException(message);
    }

    /**
     * Throws ArithmeticException unless canCalculate is true; the message names the operation and
     * both operands, for example "overflow: add(9223372036854775807, 1)".
     */
    public static void checkNoOverflow(boolean canCalculate, String operation, long originalValue, long incrementValue) {
        if (!canCalculate) {
            throw new ArithmeticException("overflow: " + operation + "(" + originalValue + ", " + incrementValue + ")");
        }
    }

    /**
     * Validates the half-open range from start to end within length. Problems are reported in a
     * fixed order: a bad start first, then an end outside 0..length, then an end before the start.
     * With length 5: (6, 7) reports the start index, (2, 9) the end index, and (3, 1) gives "end
     * index (1) must not be less than start index (3)".
     */
    public static void checkFromToIndex(int start, int end, int length) {
        String message;

        if (start < 0 || end < start || end > length) {

            if (start >= 0 && start <= length) {

                if (end >= 0 && end <= length) {

                    message = formatMessage("end index (%s) must not be less than start index (%s)",
                            end, start);
                } else {

                    message = badIndexMessage(end, length, "end index");
                }

            } else {

                message = badIndexMessage(start, length, "start index");
            }

            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Closes closeable for a block that is ending. With no pending exception a close failure
     * propagates unchecked; with one, the close failure is attached to it as suppressed so the
     * pending exception stays primary. A null closeable is ignored.
     */
    public static final void closeAndSuppress(Closeable closeable, Throwable exception) {
        try {
            if (closeable != null) {
                if (exception == null) {
                    closeable.close();
                    return;
                }

                try {
                    closeable.close();
                } catch (Throwable closeException) {
                    exception.addSuppressed(closeException);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Joins the chunks filled by readStreamBytes into one array of totalLength bytes, removing
     * them from the deque. An empty deque gives an empty array, and a first chunk of exactly
     * totalLength bytes is returned without copying. Otherwise later chunks fill the rest of a
     * copy, taking only part of the last one: chunks of 128 and 512 with totalLength 300 copy 128
     * bytes, then 172.
     */
    public static byte[] concatChunks(ArrayDeque<byte[]> chunks, int totalLength) {
        if (chunks.isEmpty()) {
            return new byte[0];
        } else {
            byte[] result = chunks.remove();
            if (result.length == totalLength) {
                return result;
            } else {
                int remaining = totalLength - result.length;
                // A first chunk longer than totalLength is truncated by copyOf; remaining is then
                // negative and no further chunk is read.
                byte[] resultCopy = Arrays.copyOf(result, totalLength);

                while (remaining > 0) {
                    byte[] chunk = chunks.remove();
                    int copyLength = Math.min(remaining, chunk.length);
                    System.arraycopy(chunk, 0, resultCopy, totalLength - remaining, copyLength);
                    remaining -= copyLength;
                }

                return resultCopy;
            }
        }
    }

    /**
     * Builds the message for an index that may equal size, so only a negative index or one above
     * size is described. A negative size with a non-negative index goes to throwIllegalArgument,
     * and the null after it is returned only if that call returns.
     */
    public static String badIndexMessage(int index, int size, String desc) {
        String message;

        if (index < 0) {

            message = formatMessage("%s (%s) must not be negative", desc, index);
        } else {
            if (size < 0) {
                DefaultObjectConstructor.throwIllegalArgument(TextConcat.concatNumber(size, "negative size: "));

                return null;
            } else {

                message = formatMessage("%s (%s) must not be greater than size (%s)", desc, index, size);
            }
        }

        return message;
    }

    /**
     * Assembles a WorkManagerImpl by hand: a task executor on the configuration's executor, a
     * WorkDatabase created with the workmanager_test_configuration boolean resource, constraint
     * trackers, a Processor, and a SystemJobScheduler plus a GreedyScheduler. The processor is
     * built before the GreedyScheduler and WorkLauncherImpl that share it, and SystemJobService is
     * enabled as a component so the system job scheduler's jobs can run.
     */
    public static final WorkManagerImpl createScheduler(Context context, Configuration configuration) {
        context.getClass();

        WorkManagerTaskExecutor executor = new WorkManagerTaskExecutor(configuration.getExecutor());

        WorkDatabase.Companion databaseFactory = WorkDatabase.Companion;

        Context applicationContext = context.getApplicationContext();
        applicationContext.getClass();

        SerialExecutorImpl serialExecutor = executor.getSerialTaskExecutor();

        Clock clock = configuration.getClock();
        serialExecutor.getClass();

        Resources resources = context.getResources();

        boolean useInMemoryDb = resources.getBoolean(R.bool.workmanager_test_configuration);
        databaseFactory.getClass();

        WorkDatabase database = databaseFactory.create(applicationContext, serialExecutor, clock, useInMemoryDb);

        Trackers trackers = new Trackers(Objects.requireNonNull(context.getApplicationContext()), executor);

        // Initialize the processor
        Processor processor = new Processor(context.getApplicationContext(), configuration, executor, database);

        String tag = androidx.work.Logger.tagWithPrefix("Schedulers");
        SystemJobScheduler jobScheduler = new SystemJobScheduler(context, database, configuration);
        PackageManagerHelper.setComponentEnabled(context, SystemJobService.class, true);
        androidx.work.Logger.get().debug(tag, "Created SystemJobScheduler and enabled SystemJobService");

        // Create the schedulers
        List schedulers = ListUtils.listOf(new Scheduler[]{jobScheduler,
                new GreedyScheduler(context, configuration, trackers, processor, new WorkLauncherImpl(processor, executor), executor)});

        // Return the new instance
        return new WorkManagerImpl(context.getApplicationContext(), configuration, executor, database, schedulers, processor, trackers);
    }

    /**
     * Like checkIndex but for positions between elements, so index equal to size is allowed: size
     * 3 accepts 0 to 3 and rejects 4 with "index (4) must not be greater than size (3)".
     */
    public static void checkPositionIndex(int index, int size) {

        boolean validIndex = index >= 0 && index <= size;
        if (validIndex) {
            return;
        }
        DefaultObjectConstructor.throwIndexOutOfBounds(badIndexMessage(index, size, "index"));
    }

    /**
     * Calls a static method found by exact parameter types through getDeclaredMethod, which looks
     * only in clazz itself, not its superclasses; each TypedArg gives both the declared type and
     * the value. Accessibility is not changed, so the method must be accessible from this class,
     * and exceptions thrown by it arrive wrapped in InvocationTargetException.
     */
    public static Object invokeStatic(
            Class<?> clazz,
            String methodName,
            TypedArg... args
    ) throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {

        Class<?>[] paramClazzes = new Class<?>[args.length];

        Object[] paramValues = new Object[args.length];

        for (int i = 0; i < args.length; i++) {

            TypedArg thisArg = args[i];

            thisArg.getClass();

            paramClazzes[i] = thisArg.type;
            paramValues[i] = args[i].value;
        }

        return clazz.getDeclaredMethod(methodName, paramClazzes).invoke(null, paramValues);
    }

    /**
     * Decodes length bytes of UTF-8 from absolute positions without moving the buffer's position.
     * The bounds check ORs offset, length and the room left after the range, which is negative if
     * any of them is: limit 10, offset 8, length 4 leaves -2 and throws. A char array of length
     * chars is big enough, since each char takes at least one byte and a four-byte sequence gives
     * two chars.
     */
    public static String decodeUtf8(ByteBuffer buffer, int offset, int length)
            throws ProtoParseException {
        if (((offset | length) | (buffer.limit() - offset) - length) < 0) {
            throw new ArrayIndexOutOfBoundsException(String.format("buffer limit=%d, index=%d, limit=%d", buffer.limit(), offset, length));
        }
        int offsetLength = offset + length;
        int charIndex = 0;
        char[] charBuffer = new char[length];

        // Decode as much as we can in the ASCII case.
        while (offset < offsetLength) {
            byte b = buffer.get(offset);
            if (b < 0) {
                break;
            }
            offset++;
            charBuffer[charIndex++] = (char) b;
        }

        while (offset < offsetLength) {
            int b = buffer.get(offset++);
            if (b >= 0) {
                charBuffer[charIndex++] = (char) b;
                // It's common for there to be multiple ASCII characters in a run mixed in, so add an
                // extra optimized loop to take care of these runs.
                while (offset < offsetLength) {
                    byte c = buffer.get(offset);
                    if (c < 0) {
                        break;
                    }
                    offset++;
                    charBuffer[charIndex++] = (char) c;
                }
            } else if (b < -32) {
                // Lead bytes are told apart by signed value: below -32 (0x80 to 0xDF) starts a
                // two-byte sequence, -32 to -17 (0xE0 to 0xEF) three bytes, and -16 or more (0xF0
                // to 0xFF) four bytes. Each branch first checks that enough bytes remain and
                // throws invalidUtf8 for a truncated sequence.
                if (offset >= offsetLength) {
                    throw ProtoParseException.invalidUtf8();
                }
                Utf8Decoding.handleTwoBytes((byte) b, buffer.get(offset++), charBuffer, charIndex++);
            } else if (b < -16) {
                if (offset >= offsetLength - 1) {
                    throw ProtoParseException.invalidUtf8();
                }
                Utf8Decoding.handleThreeBytes((byte) b, buffer.get(offset++), buffer.get(offset++), charBuffer, charIndex++);
            } else {
                if (offset >= offsetLength - 2) {
                    throw ProtoParseException.invalidUtf8();
                }
                Utf8Decoding.handleFourBytes((byte) b, buffer.get(offset++), buffer.get(offset++), buffer.get(offset++), charBuffer, charIndex++);
                // 4-bytes from UTF-8 becomes two chars in UTF-16
                charIndex++;
            }
        }

        return new String(charBuffer, 0, charIndex);
    }

    /**
     * Compares nested values by content. Byte, int and long arrays use Arrays.equals; double and
     * float arrays and boxed Double and Float use doubleEquals and floatEquals, so NaN matches NaN
     * and -0.0 matches 0.0. Object arrays and Lists compare element by element in order, and Maps
     * need equal sizes plus, for every entry, a content-equal key in the other map with a
     * content-equal value. Mixed kinds, such as a List against an Object array, fall through to
     * equals.
     */
    public static boolean deepEquals(Object first, Object second) {

        boolean result;

        if (first == second) {
            result = true;
        } else {
            if (first == null || second == null) {
                return false;
            }

            if ((first instanceof byte[]) && (second instanceof byte[])) {
                result = Arrays.equals((byte[]) first, (byte[]) second);
            } else if ((first instanceof int[]) && (second instanceof int[])) {
                result = Arrays.equals((int[]) first, (int[]) second);
            } else if ((first instanceof long[]) && (second instanceof long[])) {
                result = Arrays.equals((long[]) first, (long[]) second);
            } else if ((first instanceof double[]) && (second instanceof double[])) {
                double[] firstArray = (double[]) first;
                int firstLength = firstArray.length;
                double[] secondArray = (double[]) second;

                if (firstLength != secondArray.length) {
                    return false;
                }

                for (int i = 0; i < firstArray.length; i++) {
                    if (!doubleEquals(firstArray[i], secondArray[i])) {
                        return false;
                    }
                }

                return true;
            } else if ((first instanceof float[]) && (second instanceof float[])) {
                float[] firstArray = (float[]) first;
                int firstLength = firstArray.length;
                float[] secondArray = (float[]) second;

                if (firstLength != secondArray.length) {
                    return false;
                }

                for (int i = 0; i < firstArray.length; i++) {
                    if (!floatEquals(firstArray[i], secondArray[i])) {
                        return false;
                    }
                }

                return true;
            } else if ((first instanceof Object[]) && second instanceof Object[]) {
                Object[] firstArray = (Object[]) first;
                int firstLength = firstArray.length;
                Object[] secondArray = (Object[]) second;

                if (firstLength != secondArray.length) {
                    return false;
                }

                for (int i = 0; i < firstArray.length; i++) {
                    if (!deepEquals(firstArray[i], secondArray[i])) {
                        return false;
                    }
                }

                return true;
            } else if ((first instanceof List) && (second instanceof List)) {
                List firstList = (List) first;
                int firstSize = firstList.size();
                List secondList = (List) second;

                if (firstSize != secondList.size()) {
                    return false;
                }

                Iterator firstIterator = firstList.iterator();
                Iterator secondIterator = secondList.iterator();

                while (firstIterator.hasNext() && secondIterator.hasNext()) {
                    if (!deepEquals(firstIterator.next(), secondIterator.next())) {
                        return false;
                    }
                }

                return true;
            } else if ((first instanceof Map) && (second instanceof Map)) {
                Map firstMap = (Map) first;
                int firstSize = firstMap.size();
                Map secondMap = (Map) second;

                if (firstSize != secondMap.size()) {
                    return false;
                }

                // For each entry the other map is scanned from the start, so the work grows with
                // the product of the sizes; plain get cannot be used because keys such as arrays
                // match only by content here.
                for (Object item : firstMap.entrySet()) {
                    Map.Entry firstEntry = (Map.Entry) item;
                    Object key = firstEntry.getKey();
                    Iterator secondIterator = secondMap.entrySet().iterator();

                    Map.Entry entry;
                    do {
                        if (!secondIterator.hasNext()) {
                            return false;
                        }

                        entry = (Map.Entry) secondIterator.next();
                    } while (!deepEquals(key, entry.getKey()));

                    if (!deepEquals(firstEntry.getValue(), entry.getValue())) {
                        return false;
                    }
                }

                return true;
            } else if ((first instanceof Double) && second instanceof Double) {
                result = doubleEquals(((Number) first).doubleValue(), ((Number) second).doubleValue());
            } else if ((first instanceof Float) && second instanceof Float) {
                result = floatEquals(((Number) first).floatValue(), ((Number) second).floatValue());
            } else {
                result = first.equals(second);
            }
        }

        return result;
    }

    /**
     * Mirrors deepEquals: arrays, lists and boxed floating values hash by content, with -0.0
     * turned into 0.0 and NaN reduced to one bit pattern by doubleToLongBits, so values deepEquals
     * accepts hash alike in these cases. Lists and Object arrays combine element hashes as 31 *
     * hash + element starting from 1; a map sums its entry hashes, so entry order does not matter.
     */
    public static int deepHashCode(Object obj) {

        int hash = 0;
        int prime;
        if (obj == null) {

            hash = 0;
        } else if (obj instanceof byte[]) {

            hash = Arrays.hashCode((byte[]) obj);

        } else if (obj instanceof int[]) {

            hash = Arrays.hashCode((int[]) obj);

        } else if (obj instanceof long[]) {

            hash = Arrays.hashCode((long[]) obj);

        } else if (obj instanceof double[]) {

            hash = 1;
            prime = 31;
            for (double d : (double[]) obj) {
                // d == 0.0 is also true for -0.0, so this assignment turns negative zero into
                // positive zero before the bits are taken.
                if (d == 0.0) {
                    d = 0.0;
                }
                long bits = Double.doubleToLongBits(d);
                int doubleHash = (int) (bits ^ bits >>> 32);
                hash = prime * hash + doubleHash;
            }

        } else if (obj instanceof float[]) {

            hash = 1;
            prime = 31;

            for (float f : (float[]) obj) {
                if (f == 0.0) {
                    f = 0.0F;
                }
                int floatHash = Float.floatToIntBits(f);
                hash = prime * hash + floatHash;
            }

        } else if (obj instanceof Object[]) {

            hash = 1;

            for (Object value : (Object[]) obj) {
                hash = hash * 31 + deepHashCode(value);
            }

        } else if (obj instanceof List) {

            hash = 1;

            for (Object value : (List<?>) obj) {
                hash = hash * 31 + deepHashCode(value);
            }

        } else if (obj instanceof Map) {

            for (Map.Entry<?, ?> value : ((Map<?, ?>) obj).entrySet()) {

                int entryHash = deepHashCode(value.getKey()) * 31;
                hash = hash + (entryHash ^ deepHashCode(value.getValue()));
            }

        } else if (obj instanceof Double) {

            double d = ((Number) obj).doubleValue();
            if (d == 0.0) {
                d = 0.0;
            }

            long bits = Double.doubleToLongBits(d);
            hash = (int) (bits ^ bits >>> 32);

        } else if (obj instanceof Float) {

            float f = ((Number) obj).floatValue();

            if (f == 0.0F) {
                f = 0.0F;
            }

            hash = Float.floatToIntBits(f);
        } else {
            hash = obj.hashCode();
        }

        return hash;
    }


    /**
     * NaN equals NaN and -0.0 equals 0.0, unlike ==, which rejects NaN, and Double.equals, which
     * separates the two zeros.
     */
    public static boolean doubleEquals(double left, double right) {

        double l = left;
        if (left == 0.0) {
            l = 0.0;
        }

        double r = right;
        if (right == 0.0) {
            r = 0.0;
        }

        boolean result;
        if (l != r) {
            result = Double.isNaN(left) && Double.isNaN(right);
        } else {
            result = true;
        }

        return result;
    }

    /**
     * Renders bytes as text with C-style escapes: backslash letters for the listed control
     * characters and quotes, printable ASCII as itself, and any other byte as a backslash and
     * three octal digits of its unsigned value. Example: byte 0 gives \000, and byte -1 (0xFF)
     * gives \377, since (b >>> 6) & 3 is 3 and the two lower three-bit groups are 7.
     */
    public static String escapeBytes(com.google.protobuf.ByteString bytes) {
        StringBuilder builder = new StringBuilder(bytes.size());

        for (int i = 0; i < bytes.size(); ++i) {
            byte b = bytes.byteAt(i);
            switch (b) {
                case 7:
                    builder.append("\\a");
                    continue;
                case 8:
                    builder.append("\\b");
                    continue;
                case 9:
                    builder.append("\\t");
                    continue;
                case 10:
                    builder.append("\\n");
                    continue;
                case 11:
                    builder.append("\\v");
                    continue;
                case 12:
                    builder.append("\\f");
                    continue;
                case 13:
                    builder.append("\\r");
                    continue;
                case 34:
                    builder.append("\\\"");
                    continue;
                case 39:
                    builder.append("\\'");
                    continue;
                case 92:
                    builder.append("\\\\");
                    continue;
                default:
                    if (b >= 32 && b <= 126) {
                        builder.append((char) b);
                    } else {
                        builder.append('\\');
                        builder.append((char) ('0' + ((b >>> 6) & 3)));
                        builder.append((char) ('0' + ((b >>> 3) & 7)));
                        builder.append((char) ('0' + (b & 7)));
                    }
            }
        }

        return builder.toString();
    }

    // Compares a double with a long; NaN and values below the long range sort first.
    public static int compareDoubleToLong(double value, long other) {
        // NaN counts as less than every long, and values at or beyond the ends of the long range
        // are decided without converting.
        if (Double.isNaN(value)) {
            return -1;
        }
        if (value < -9.223372036854776E18) {
            return -1;
        }
        if (value >= 9.223372036854776E18) {
            return 1;
        }
        // Within range the truncated value is compared first; only on a tie does the fraction
        // matter, through compareDoubles with the long widened to double. Example: 2.5 against 2
        // truncates to 2, ties, and gives 1; -2.5 against -2 also truncates to -2 and gives -1.
        int compare = Long.compare((long) value, other);
        if (compare != 0) {
            return compare;
        }
        return compareDoubles(value, other);
    }

    // Compares two doubles, ordering NaN after every other value.
    public static int compareDoubles(double left, double right) {
        // -0.0 and 0.0 compare equal here, because == is true for them.
        if (left < right) {
            return -1;
        }
        if (left > right) {
            return 1;
        }
        if (left == right) {
            return 0;
        }
        // Reaching this point means at least one side is NaN: a NaN compares below any number and
        // two NaNs compare equal, so (NaN, 1.0) gives -1 and (1.0, NaN) gives 1.
        if (!Double.isNaN(right)) {
            return -1;
        }
        if (!Double.isNaN(left)) {
            return 1;
        }
        return 0;
    }

    /**
     * Compares the given floats for equality, treating NaN as equal to itself and -0.0f as equal
     * to +0.0f.
     */
    public static boolean floatEquals(float left, float right) {

        float l = left;

        if (left == 0.0f) {
            l = 0.0f;
        }

        float r = right;

        if (right == 0.0f) {
            r = 0.0f;
        }

        return l == r || Float.isNaN(left) && Float.isNaN(right);
    }

    /**
     * Formats into the shared digitBuffer and copies the text out while holding lock, so
     * concurrent callers cannot overwrite each other's text before it is copied.
     */
    public static void appendDuration(long n, StringBuilder sb) {
        synchronized (lock) {
            int length = formatDuration(n);
            sb.append(digitBuffer, 0, length);
        }
    }

    /**
     * Shared 24-char scratch buffer written by formatDuration; read and write it only while
     * holding lock.
     */
    public static char[] digitBuffer;

    /**
     * Monitor that guards digitBuffer in appendDuration.
     */
    public static final Object lock;

    static {
        lock = new Object();
        digitBuffer = new char[24];
    }

    // Method to format a duration into a string and return the length
    public static int formatDuration(long duration) {
        if (ScheduleHelper.digitBuffer.length < 0) {
            ScheduleHelper.digitBuffer = new char[0];
        }
        // Writes a signed compact duration such as "+1h1m1s1ms" into the shared buffer and returns
        // its length; callers must hold lock, as appendDuration does.
        char[] buffer = ScheduleHelper.digitBuffer;

        // Zero is written as a bare "0", with no sign and no units.
        if (duration == 0L) {
            buffer[0] = '0';
            return 1;
        }

        int sign;
        if (duration > 0L) {
            sign = '+';
        } else {
            duration = -duration;
            sign = '-';
        }

        // Milliseconds are split off first, and the whole seconds are then broken into days, hours
        // and minutes. Example: 3601001 ms gives 1 ms and 3601 s, that is 1 hour and 1 second,
        // written as "+1h0m1s1ms".
        int millis = (int) (duration % 1000L);
        int seconds = (int) Math.floor(duration / 1000L);

        int days = 0;
        int hours = 0;
        int minutes = 0;

        if (seconds > 86400) {
            days = seconds / 86400;
            seconds -= days * 86400;
        }

        if (seconds > 3600) {
            hours = seconds / 3600;
            seconds -= hours * 3600;
        }

        if (seconds > 60) {
            minutes = seconds / 60;
            seconds -= minutes * 60;
        }

        int position = 0;

        // Write the sign
        buffer[position++] = (char) sign;

        // Write days, hours and minutes
        position = writeDigits(buffer, days, 'd', position, false, 0);
        // alwaysWrite turns true once anything beyond the sign has been written, so a zero unit
        // after a non-zero one is printed as 0 instead of skipped.
        position = writeDigits(buffer, hours, 'h', position, position != 1, 0);
        position = writeDigits(buffer, minutes, 'm', position, position != 1, 0);
        position = writeDigits(buffer, seconds, 's', position, position != 1, 0);
        position = writeDigits(buffer, millis, 'm', position, true, 0);  // Milliseconds are always written

        // Complete the "ms" suffix of the milliseconds
        buffer[position] = 's';
        position++;

        // Return the length of the formatted duration string
        return position;
    }

    /**
     * Rebuilds an auth credential from a caller's map. A "token" entry takes precedence and must
     * name a credential cached by toAuthResult; an unknown number throws AuthPluginException with
     * code INVALID_CREDENTIAL. Without a token, "signInMethod" selects the credential type, and
     * each required entry is null-checked with getClass, so a missing one throws
     * NullPointerException. An unrecognised sign-in method returns null.
     */
    public static CredentialBase credentialFromMap(Map paramMap) {

        if (paramMap.get("token") != null) {

            Object object = paramMap.get("token");
            object.getClass();

            // The token may arrive as any Number type; intValue matches the int hash code used as
            // the cache key.
            int token = ((Number) object).intValue();

            CredentialBase result = (CredentialBase) CredentialCache.credentials.get(token);
            if (result == null) {
                throw new AuthPluginException("INVALID_CREDENTIAL", "The supplied auth credential is malformed, has expired or is not currently supported.", null);
            }

            return result;
        }

        Object object = paramMap.get("signInMethod");
        object.getClass();

        String str = (String) object;

        String secret = (String) paramMap.get("secret");

        String idToken = (String) paramMap.get("idToken");

        String accessToken = (String) paramMap.get("accessToken");

        String rawNonce = (String) paramMap.get("rawNonce");

        switch (str) {
            case "password":
                object = paramMap.get("email");
                object.getClass();
                str = (String) object;
                secret.getClass();
                Checks.checkNotEmpty(str);
                Checks.checkNotEmpty(secret);
                return new EmailCredential(str, secret, null, null, false);
            case "facebook.com":
                accessToken.getClass();
                return new FacebookCredential(accessToken);
            case "github.com":
                accessToken.getClass();
                return new GithubCredential(accessToken);
            case "twitter.com":
                accessToken.getClass();
                secret.getClass();
                return new TwitterCredential(accessToken, secret);
            case "playgames.google.com":
                object = paramMap.get("serverAuthCode");
                object.getClass();
                str = (String) object;
                return new PlayGamesCredential(str);
            // google.com passes idToken and accessToken without checks, so either may be null
            // here.
            case "google.com":
                return new GoogleCredential(idToken, accessToken);
            case "oauth":
                object = paramMap.get("providerId");
                object.getClass();
                str = (String) object;
                Checks.checkNotEmpty(str);
                // For oauth the idToken must be non-null whether or not a rawNonce is given, and
                // it may be empty only when the accessToken is non-empty.
                if (accessToken == null) {
                    accessToken = null;
                }
                if (rawNonce == null) {
                    idToken.getClass();
                    rawNonce = null;
                } else {
                    idToken.getClass();
                }
                Checks.checkNotEmptyWithMessage(str, "Must specify a non-empty providerId");
                if (TextUtils.isEmpty(idToken) && TextUtils.isEmpty(accessToken)) {
                    DefaultObjectConstructor.throwIllegalArgument("Must specify an idToken or an accessToken.");
                    return null;
                }
                return new ProviderCredential(str, idToken, accessToken, null, null, null, rawNonce);
            // Phone and email-link credentials are built by ProviderDelegate from two required
            // entries each.
            case "phone":
                object = paramMap.get("verificationId");
                object.getClass();
                str = (String) object;
                object = paramMap.get("smsCode");
                object.getClass();
                return ProviderDelegate.phoneCredential(str, (String) object);
            case "emailLink":
                object = paramMap.get("email");
                object.getClass();
                str = (String) object;
                object = paramMap.get("emailLink");
                object.getClass();
                return ProviderDelegate.emailLinkCredential(str, (String) object);
            default:
                break;
        }

        return null;
    }

    /**
     * Validates whether the given byte array is a valid UTF-8.
     */
    public boolean isValidUtf8(byte[] bytes, int offset, int length) {
        // Starts validateUtf8Chunk from state 0 and accepts the bytes only when it returns 0.
        return validateUtf8Chunk(0, offset, length, bytes) == 0;
    }

    /**
     * Requires exactly one group: checkState gets the list, a message template and whether the
     * size is one, and the element is read only after that check.
     */
    public EndpointGroup getOnlyGroup() {
        List list = this.getGroups();
        boolean isValidSize = list != null && list.size() == 1;

        EjectionChecker.checkState(list, "%s does not have exactly one group", isValidSize);

        // Return the only group from the list
        return (EndpointGroup) list.get(0);
    }

    public abstract Object getValue();

    public abstract int validateUtf8Chunk(int partialCodePoint, int bound, int limit, byte[] bytes);

    public abstract void reset();

    public abstract void complete();

    public abstract void setTagValue(Object value);

    public abstract void setConfig(ConfigData config);

    public abstract void setItems(List items);

    public abstract void setCallback(CallbackHandler callback);

    public abstract DescriptorInfo getDescriptor();

    public abstract Integer getSize();

    public abstract String decodeString(byte[] bytes, int offset, int length) throws ProtoParseException;

    public abstract String decodeBuffer(ByteBuffer buffer, int offset, int length) throws ProtoParseException;

    public abstract int encodeString(String input, byte[] output, int offset, int length);

    public abstract List getGroups();

    public abstract OutputTarget getOutput();

    public abstract EjectionChecker getChecker();

    /** As gRPC's Subchannel (the picker's ResultWrapper): the subchannel's attributes. */
    public abstract TransportAttributes getAttributes();

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so any throwable, checked ones included, leaves unchanged
        // without a throws clause; the RuntimeException return type lets callers write throw
        // sneakyThrow(t) so the compiler sees the path end.
        throw (T) thrown;
    }
}
