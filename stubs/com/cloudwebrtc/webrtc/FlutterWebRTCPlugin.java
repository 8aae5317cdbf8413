// Stand-in for flutter_webrtc's FlutterWebRTCPlugin, kept to what the app calls: the audio device
// change listener. The plugin's event sink to Dart is never set here, so no "onDeviceChange" event
// is sent.
package com.cloudwebrtc.webrtc;

import java.util.List;

public class FlutterWebRTCPlugin {
    /** The audio device change listener (devices, selected device): returns Kotlin's Unit. */
    public static Object onAudioDevicesChanged(FlutterWebRTCPlugin plugin, List devices, Object selected) {
        return unnamed.Unit.INSTANCE;
    }
}
