// Stand-in for Firebase Messaging's WakeLockHolder: an intent started as "wakeful" carries a marker
// extra while its wake lock is held; completing it drops the marker. Without Google Play services no
// wake lock is taken for a message, so there is nothing else to release.
package unnamed;

import android.content.Intent;

public final class WakeLockHolder {
    public static final String EXTRA_WAKEFUL_INTENT = "com.google.firebase.iid.WakeLockHolder.wakefulintent";

    private WakeLockHolder() {
    }

    public static void completeWakefulIntent(Intent intent) {
        intent.removeExtra(EXTRA_WAKEFUL_INTENT);
    }
}
