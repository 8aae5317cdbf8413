// Stand-in for flutter_webrtc's CameraRegionUtils: isDistortionCorrectionOn() is its filter over a camera's distortion
// correction modes, true for every mode but OFF (the camera then corrects distortion, and its
// boundaries are the corrected active array).
package com.cloudwebrtc.webrtc.video.camera;

import android.hardware.camera2.CaptureRequest;

public final class CameraRegionUtils {
    private CameraRegionUtils() {
    }

    public static boolean isDistortionCorrectionOn(int distortionCorrectionMode) {
        return distortionCorrectionMode != CaptureRequest.DISTORTION_CORRECTION_MODE_OFF;
    }
}
