/*
 * Violation exception built from a fragment and a message, both passed unchanged to
 * ViolationException.
 */
package unnamed;

import androidx.fragment.app.Fragment;

public final class FragmentReuseViolation extends ViolationException {
    public FragmentReuseViolation(Fragment fragment, String str) {
        super(fragment, str);
    }
}
