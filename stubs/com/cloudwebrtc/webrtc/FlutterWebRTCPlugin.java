// Stand-in for flutter_webrtc's FlutterWebRTCPlugin, kept to what the app calls: when the audio
// devices change, Dart is sent an "onDeviceChange" event on the plugin's event sink.
package com.cloudwebrtc.webrtc;

import io.flutter.plugin.common.EventChannel;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FlutterWebRTCPlugin {
    /** The plugin's event sink to Dart ("FlutterWebRTC.Event"); null while Dart does not listen. */
    public EventChannel.EventSink eventSink;

    /** The audio device change listener (devices, selected device): returns Kotlin's Unit. */
    public static Object onAudioDevicesChanged(FlutterWebRTCPlugin plugin, List devices, Object selected) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", "onDeviceChange");
        EventChannel.EventSink sink = plugin.eventSink;
        if (sink != null) {
            sink.success(event);
        }
        return unnamed.Unit.INSTANCE;
    }
}
