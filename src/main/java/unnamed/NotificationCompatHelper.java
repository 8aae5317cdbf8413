/*
 * Gathers static Android helpers that choose a platform call by API level. They cover a permission
 * check, one-time setup and lookup of the messaging notification delegate, receiver registration
 * that requires exactly one export flag, thin builder setters, foreground-service start, and
 * layout suppression. The only shared state is suppressLayoutAvailable and the
 * "proxy_notification_initialized" flag in the messaging preferences. That flag is written only on
 * API 29+ when the caller's uid is the app's, so delegate setup repeats on every call until that
 * path is reached.
 */
package unnamed;

import android.app.ForegroundServiceStartNotAllowedException;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.RemoteInput;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Binder;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import androidx.core.app.NotificationManagerCompat;
import androidx.work.Logger;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

public abstract class NotificationCompatHelper {
    /**
     * Shared by all callers and, once cleared, never set back to true.
     */
    public static boolean suppressLayoutAvailable = true;

    /**
     * Returns a PackageManager grant constant, where 0 means granted.
     */
    public static int checkPermission(Context context, String permission) {
        if (permission != null) {
            // Before API 33, POST_NOTIFICATIONS is not a runtime permission, so the answer comes
            // from whether notifications are enabled for the app.
            if (Build.VERSION.SDK_INT < 33 && TextUtils.equals("android.permission.POST_NOTIFICATIONS", permission)) {
                return NotificationManagerCompat.from(context).areNotificationsEnabled() ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED;
            }
            return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
        }
        DefaultObjectConstructor.throwNullPointer("permission must be non-null");
        return 0;
    }

    public static String getOpPackageName(Context context) {
        return context.getOpPackageName();
    }

    /**
     * The preferences flag is checked first, so once it is set this method does nothing.
     */
    public static void initNotificationDelegate(Context context) {
        SharedPreferences messagingPrefs = ScheduleHelper.getMessagingPrefs(context);
        if (!messagingPrefs.getBoolean("proxy_notification_initialized", false)) {
            boolean delegationEnabled;
            // Delegation is on by default. Only an explicit false under the metadata key turns it
            // off; a missing package manager, app info, bundle or key, or an unknown package, all
            // leave it on.
            try {
                Context applicationContext = context.getApplicationContext();
                PackageManager packageManager = applicationContext.getPackageManager();
                if (packageManager != null) {
                    // Without GET_META_DATA metaData would not be filled in.
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
                    if (applicationInfo != null) {
                        BaseBundle bundle = applicationInfo.metaData;
                        if (bundle == null || !bundle.containsKey("firebase_messaging_notification_delegation_enabled")) {
                            delegationEnabled = true;
                        } else {
                            delegationEnabled = applicationInfo.metaData.getBoolean("firebase_messaging_notification_delegation_enabled");
                        }
                    } else {
                        delegationEnabled = true;
                    }
                } else {
                    delegationEnabled = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                delegationEnabled = true;
            }
            // Notification delegates exist only from API 29, so older versions get an
            // already-completed task and the flag stays unset.
            if (Build.VERSION.SDK_INT >= 29) {
                TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                try {
                    boolean callerIsApp = false;
                    // Only the app's own uid may change the delegate. A call arriving over Binder
                    // from another uid is logged and leaves the flag unset, so a later call tries
                    // again.
                    if (Binder.getCallingUid() == context.getApplicationInfo().uid) {
                        callerIsApp = true;
                    }
                    if (!callerIsApp) {
                        Log.e("FirebaseMessaging", "error configuring notification delegate for package " + context.getPackageName());
                    } else {
                        // The flag is stored before the delegate is touched, so an exception from
                        // the NotificationManager calls would still leave setup marked done.
                        SharedPreferences.Editor edit = ScheduleHelper.getMessagingPrefs(context).edit();
                        edit.putBoolean("proxy_notification_initialized", true);
                        edit.apply();
                        NotificationManager systemService = context.getSystemService(NotificationManager.class);
                        if (delegationEnabled) {
                            systemService.setNotificationDelegate("com.google.android.gms");
                        } else if ("com.google.android.gms".equals(systemService.getNotificationDelegate())) {
                            systemService.setNotificationDelegate(null);
                        }
                    }
                } finally {
                    // The task is completed in finally whether or not setup threw, and the
                    // resulting task is not kept.
                    taskCompletionSource.trySetResult(null);
                }
                taskCompletionSource.getTask();
            } else {
                Tasks.forResult(null);
            }
        }
    }

    /**
     * Returns true only on API 29+, when called from the app's own uid and the current delegate is
     * the Play services package. Every other path returns false, with debug logging only if the
     * tag allows it.
     */
    public static boolean isNotificationDelegateEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= 29) {
            boolean loggable = false;
            if (Binder.getCallingUid() != context.getApplicationInfo().uid) {
                Log.e("FirebaseMessaging", "error retrieving notification delegate for package " + context.getPackageName());
                return false;
            } else if ("com.google.android.gms".equals(context.getSystemService(NotificationManager.class).getNotificationDelegate())) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    loggable = true;
                }
                if (loggable) {
                    Log.d("FirebaseMessaging", "GMS core is set for proxying");
                }
                return true;
            }
        } else if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
            Log.d("FirebaseMessaging", "Platform doesn't support proxying.");
        }
        return false;
    }

    public static void registerReceiverCompat(Context context, BroadcastReceiver broadcastReceiver, IntentFilter intentFilter, int flags) {
        String str = "Permission ";
        // Bits 2 and 4 are the exported and not-exported flags, as the messages state, and exactly
        // one must be set: flags 0 reach the first error and flags 6 reach the last.
        if ((flags & 2) == 0 && (flags & 4) == 0) {
            DefaultObjectConstructor.throwIllegalArgument("One of either RECEIVER_EXPORTED or RECEIVER_NOT_EXPORTED is required");
        } else if ((flags & 2) == 0 || (flags & 4) == 0) {
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 33 the platform takes the flags directly.
            if (sdkInt >= 33) {
                context.registerReceiver(broadcastReceiver, intentFilter, null, null, flags);
            } else if ((flags & 4) != 0) {
                String packageName = context.getApplicationContext().getPackageName();
                StringBuilder sb = new StringBuilder();
                sb.append(packageName);
                sb.append(".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION");
                String permission = sb.toString();
                if (checkPermission(context, permission) != 0) {
                    // Getting the op package name needs API 29, so below it a missing grant fails
                    // at once.
                    if (sdkInt < 29) {
                        throw new RuntimeException(str + permission
                                + " is required by your application to receive broadcasts, please add it to your manifest");
                    }
                    // From API 29 the check is repeated with the op package name; if that is not
                    // granted either, registration throws.
                    StringBuilder opNameBuilder = new StringBuilder();
                    opNameBuilder.append(context.getOpPackageName());
                    opNameBuilder.append(".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION");
                    permission = opNameBuilder.toString();
                    if (checkPermission(context, permission) != 0) {
                        throw new RuntimeException(str + permission
                                + " is required by your application to receive broadcasts, please add it to your manifest");
                    }
                }
                context.registerReceiver(broadcastReceiver, intentFilter, permission, null);
            } else {
                // An exported receiver below API 33 is registered with no permission and flags 0.
                context.registerReceiver(broadcastReceiver, intentFilter, null, null, 0);
            }
        } else {
            DefaultObjectConstructor.throwIllegalArgument("Cannot specify both RECEIVER_EXPORTED and RECEIVER_NOT_EXPORTED");
        }
    }

    public static void setAllowSystemGeneratedContextualActions(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void clearBubbleMetadata(Notification.Builder builder) {
        builder.setBubbleMetadata(null);
    }

    public static void setContextual(Notification.Action.Builder builder, boolean contextual) {
        builder.setContextual(contextual);
    }

    /**
     * Passes 0, the platform's automatic edit-choices mode.
     */
    public static void setEditChoicesBeforeSending(RemoteInput.Builder builder) {
        builder.setEditChoicesBeforeSending(0);
    }

    /**
     * Lets any exception from startForeground propagate, unlike startForegroundSafely.
     */
    public static void startForegroundSimple(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        systemForegroundService.startForeground(i, notification, i2);
    }

    /**
     * Catches ForegroundServiceStartNotAllowedException and SecurityException and logs them as
     * warnings, so the caller continues without the service in the foreground.
     */
    public static void startForegroundSafely(SystemForegroundService systemForegroundService, int i, Notification notification, int i2) {
        try {
            systemForegroundService.startForeground(i, notification, i2);
        } catch (ForegroundServiceStartNotAllowedException e) {
            Logger logger = Logger.get();
            // SystemForegroundService's own log tag; the logger warns only when its level admits
            // Log.WARN.
            String tag = Logger.tagWithPrefix("SystemFgService");
            logger.warning(tag, "Unable to start foreground service", e);
        } catch (SecurityException e2) {
            Logger logger = Logger.get();
            String tag = Logger.tagWithPrefix("SystemFgService");
            logger.warning(tag, "Unable to start foreground service", e2);
        }
    }

    public static void suppressLayoutCompat(ViewGroup viewGroup, boolean suppress) {
        // Below API 29 suppressLayout may be missing; the first NoSuchMethodError turns
        // suppressLayoutAvailable off so later calls skip the attempt.
        if (Build.VERSION.SDK_INT >= 29) {
            // suppressLayout is public from API 29, so it is called directly there.
            viewGroup.suppressLayout(suppress);
        } else if (suppressLayoutAvailable) {
            try {
                viewGroup.suppressLayout(suppress);
            } catch (NoSuchMethodError e) {
                suppressLayoutAvailable = false;
            }
        }
    }
}
