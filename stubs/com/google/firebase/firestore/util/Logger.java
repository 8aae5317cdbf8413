// Stand-in for Firestore's Logger: doLog logs a formatted debug line.
package com.google.firebase.firestore.util;

import android.util.Log;

import java.util.Locale;

public final class Logger {
    private Logger() {
    }

    public static void doLog(int level, String tag, String format, Object[] args) {
        // The level is ignored, so every message goes to Log.d; Firestore's Logger logs by level.
        Log.d(tag, String.format(Locale.ROOT, format, args));
    }
}
