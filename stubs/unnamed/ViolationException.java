// Stand-in for AndroidX fragment 1.4's strictmode Violation (the served fragment 1.3.6 has no
// strict mode): a strict-mode violation by a fragment, with its message.
package unnamed;

import androidx.fragment.app.Fragment;

public abstract class ViolationException extends RuntimeException {
    public final Fragment fragment;

    public ViolationException(Fragment fragment, String message) {
        super(message);
        this.fragment = fragment;
    }
}
