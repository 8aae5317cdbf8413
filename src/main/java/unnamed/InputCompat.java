/*
 * Adapts picture-in-picture UI state and editor attributes for the running Android version.
 */
package unnamed;

import android.app.PictureInPictureUiState;
import android.os.Build;
import android.view.inputmethod.EditorInfo;

/* Helpers for picture-in-picture state and text input.
 * Handles differences between Android versions.
 */
public abstract class InputCompat {
    /**
     * Reads isStashed from API 31, and also isTransitioningToPip from API 35, where those methods
     * exist; every branch returns a PipUiInfo built with 18.
     */
    public static PipUiInfo createPipParams(PictureInPictureUiState uiState) {
        if (Build.VERSION.SDK_INT >= 35) {
            Object obj = PipUiInfo.Companion;
            uiState.isStashed();
            uiState.isTransitioningToPip();
            return new PipUiInfo(18);
        }
        if (Build.VERSION.SDK_INT >= 31) {
            Object obj = PipUiInfo.Companion;
            uiState.isStashed();
            return new PipUiInfo(18);
        }
        return new PipUiInfo(18);
    }

    /**
     * Turns on stylus handwriting in the EditorInfo the caller passes in.
     */
    public static void enableStylusHandwriting(EditorInfo outputAttrs) {
        outputAttrs.setStylusHandwritingEnabled(true);
    }
}
