/*
 * A Runnable that runs the update checks in order and stops at the first failure. It then hands
 * the verdict, the result and the path to TaskRunner on the activity's UI thread. kind is not read
 * in run.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.os.Build;

import io.flutter.plugin.common.MethodChannel;

import java.io.File;

/**
 * Checks a downloaded update before it is handed to the installer ("update" channel "install",
 * kind 2), off the platform thread. The APK must exist, parse, be this app's package and, when
 * the caller gave a version code, carry that code. The answer goes on through TaskRunner kind 4
 * on the main thread: a detail string names the failed check ("bad_apk"), null starts the install.
 */
public final class InstallTask implements Runnable {
    public final Activity activity;
    public final String path;
    public final long code;
    public final MethodChannel.Result result;
    public final int kind;

    public InstallTask(Activity activity, String path, long code, MethodChannel.Result result, int kind) {
        this.activity = activity;
        this.path = path;
        this.code = code;
        this.result = result;
        this.kind = kind;
    }

    @Override
    public void run() {
        String detail = null;
        File apk = new File(path);
        // isFile is also false for a directory, so a directory at path reports "missing".
        if (!apk.isFile()) {
            detail = "missing";
        } else {
            // Flags 0 ask only for the basic package fields the checks below use.
            PackageInfo info = activity.getPackageManager().getPackageArchiveInfo(path, 0);
            if (info == null) {
                detail = "unreadable";
            } else if (!activity.getPackageName().equals(info.packageName)) {
                detail = "package";
            } else {
                // Before API 28 only the int versionCode exists, and it is widened to long.
                long archiveCode = Build.VERSION.SDK_INT >= 28 ? info.getLongVersionCode() : info.versionCode;
                // Code 0 means the caller did not say which version it downloaded.
                if (code != 0L && archiveCode != code) {
                    detail = "version";
                }
            }
        }
        // Always posted, on success with a null detail too, so the result is answered exactly once
        // from the UI thread.
        activity.runOnUiThread(new TaskRunner(detail, result, activity, path));
    }
}
