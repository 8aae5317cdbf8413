/*
 * Toggles light appearance for status and navigation bars through the inherited insetsController,
 * passing 8 or 16 (or zero) with that same value as the second argument, so each setter touches
 * only its own bit.
 */
package unnamed;

import android.view.Window;

public final class SystemBarsController extends SystemBarsBase {
    @Override
    public final void setLightStatusBars(boolean light) {
        insetsController.setSystemBarsAppearance(light ? 8 : 0, 8);
    }

    @Override
    public final void setLightNavigationBars(boolean light) {
        insetsController.setSystemBarsAppearance(light ? 16 : 0, 16);
    }

    public SystemBarsController(Window window) {
        super(window);
    }
}
