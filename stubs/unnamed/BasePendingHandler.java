// Stand-in for Play services' base handler of pending-result callbacks (play-services-base): a
// Handler on the given looper; kind tells the merged handler classes apart.
package unnamed;

import android.os.Handler;
import android.os.Looper;

public abstract class BasePendingHandler extends Handler {
    public final int kind;

    protected BasePendingHandler(Looper looper, int kind) {
        super(looper);
        this.kind = kind;
    }
}
