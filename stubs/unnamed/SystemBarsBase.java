// Stand-in for AndroidX core's WindowInsetsControllerCompat.Impl (package-private in the served
// core): the window's platform insets controller, and the light-bar switches each API level's
// implementation provides.
package unnamed;

import android.view.Window;
import android.view.WindowInsetsController;

public abstract class SystemBarsBase {
    public final Window window;
    public final WindowInsetsController insetsController;

    public SystemBarsBase(Window window) {
        this.window = window;
        this.insetsController = window.getInsetsController();
    }

    public abstract void setLightStatusBars(boolean light);

    public abstract void setLightNavigationBars(boolean light);
}
