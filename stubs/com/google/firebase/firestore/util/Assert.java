// Stand-in for Firestore's Assert.
package com.google.firebase.firestore.util;

import unnamed.Failures;

public final class Assert {
    private Assert() {
    }

    /** Throws an AssertionError with the formatted message. */
    public static AssertionError fail(String format, Object... args) {
        return Failures.fail(format, args);
    }
}
