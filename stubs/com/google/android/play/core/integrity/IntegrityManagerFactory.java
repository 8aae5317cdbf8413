// Stand-in for Play Integrity's IntegrityManagerFactory (com.google.android.play.core.integrity).
package com.google.android.play.core.integrity;

import android.content.Context;

public final class IntegrityManagerFactory {
    private IntegrityManagerFactory() {
    }

    public static StandardIntegrityManager createStandard(Context context) {
        // The context is kept, never read.
        return new StandardIntegrityManager.LocalManager(context);
    }
}
