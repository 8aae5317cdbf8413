/*
 * Reports fragment reuse as a strict-mode violation. checkFragmentReuse builds the violation, and
 * logViolation writes it to the debug log when FragmentManager logging allows it. findPolicy walks
 * the parent chain before handing back the default policy.
 */
package unnamed;

import android.util.Log;

import androidx.fragment.app.Fragment;

/** Strict logging and policy helpers for [Fragment]. */
public abstract class FragmentStrictUtils {

    public static final FragmentStrictPolicy DEFAULT_POLICY = FragmentStrictPolicy.DEFAULT;

    public static FragmentStrictPolicy findPolicy(Fragment fragment) {
        Fragment current = fragment;
        while (current != null) {
            if (current.isAdded()) {
                // Every added ancestor must still have a fragment manager; the default policy applies.
                current.getParentFragmentManager().getClass();
            }
            current = current.getParentFragment();
        }
        return DEFAULT_POLICY;
    }

    public static final void checkFragmentReuse(final Fragment fragment, final String previousFragmentId) {
        // A null previousFragmentId fails here with a NullPointerException before anything is
        // logged.
        previousFragmentId.getClass();

        logViolation(
                new FragmentReuseViolation(
                        fragment,
                        "Attempting to reuse fragment " + fragment + " with previous ID " + previousFragmentId));

        FragmentStrictPolicy policy = findPolicy(fragment);
        policy.getClass();
    }

    public static void logViolation(ViolationException violation) {
        // The violation itself is passed as the throwable, so its stack trace is logged along with
        // the message.
        if (FragmentManagerLogging.isLoggingEnabled(3)) {
            Log.d(
                    "FragmentManager",
                    "StrictMode violation in " + violation.fragment.getClass().getName(),
                    violation);
        }
    }
}
