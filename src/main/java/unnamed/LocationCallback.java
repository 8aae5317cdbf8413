/*
 * Binder interface for receiving a status result and a completion signal.
 */
package unnamed;

import android.os.IInterface;

public interface LocationCallback extends IInterface {
    void onResult(StatusResult result);

    void onDone();
}
