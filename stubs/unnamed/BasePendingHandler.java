// Stand-in for Play services' base handler of pending-result callbacks (play-services-base): a
// Handler on the given looper. kind told the merged handler classes apart; it is not kept.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class BasePendingHandler extends Handler {
    protected BasePendingHandler(Looper looper, int kind) {
        super(looper);
    }
}
