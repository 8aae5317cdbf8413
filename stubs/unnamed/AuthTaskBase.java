// Stand-in for AndroidX lifecycle's LiveData.ObserverWrapper, which LiveData keeps private: an
// observer registered on a LiveData, active while isEnabled (shouldBeActive) says so.
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public abstract class AuthTaskBase {
    public final LiveData host;
    public final Observer callback;

    public AuthTaskBase(LiveData host, Observer callback) {
        this.host = host;
        this.callback = callback;
    }

    public abstract boolean isEnabled();
}
