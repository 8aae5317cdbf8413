// Stand-in for AndroidX core's FontRequestWorker.TypefaceResult (package-private in the served
// core): a loaded typeface (result 0) or a FontRequestCallback failure reason.
package unnamed;

import android.graphics.Typeface;

public final class we0 {
    public final Typeface typeface;
    public final int result;

    public we0(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public we0(int result) {
        this.typeface = null;
        this.result = result;
    }
}
