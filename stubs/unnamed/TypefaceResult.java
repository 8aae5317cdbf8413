// Stand-in for AndroidX core's FontRequestWorker.TypefaceResult (package-private in the served
// core): a loaded typeface (result 0) or a FontRequestCallback failure reason.
package unnamed;

import android.graphics.Typeface;

public final class TypefaceResult {
    public final Typeface typeface;
    public final int result;

    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }

    public TypefaceResult(int result) {
        this.typeface = null;
        this.result = result;
    }
}
