package unnamed;

import com.cloudwebrtc.webrtc.video.camera.CameraRegionUtils;

import java.util.function.IntPredicate;

/**
 * This adapts CameraRegionUtils.isDistortionCorrectionOn to IntPredicate; each test delegates straight to it.
 */
public final class CameraRegionPredicate implements IntPredicate {
    @Override
    public final boolean test(final int i) {
        return CameraRegionUtils.isDistortionCorrectionOn(i);
    }
}
