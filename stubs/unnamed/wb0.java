// Stand-in for the Flutter embedding's FlutterEngine as this app names it (wb0): the engine's
// lifecycle listeners (v), its two platform views controllers (s, t) and its restoration channel
// (k, whose b is the restoration data).
package unnamed;

import android.content.Context;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.platform.PlatformViewsController;

import java.util.HashSet;

public class wb0 extends FlutterEngine {
    /** The restoration channel: b holds the framework's restoration data, null when cleared. */
    public static final class RestorationData {
        public byte[] b;
    }

    public final HashSet v = new HashSet();
    public final PlatformViewsController s;
    public final PlatformViewsController t = new PlatformViewsController();
    public final RestorationData k = new RestorationData();

    public wb0(Context context, PlatformViewsController platformViewsController) {
        super(context);
        this.s = platformViewsController != null ? platformViewsController : this.platformViewsController;
    }
}
