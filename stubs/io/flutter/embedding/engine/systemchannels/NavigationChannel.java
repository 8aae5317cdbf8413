// Stand-in for the Flutter engine's NavigationChannel: the "flutter/navigation" method channel the
// platform sends route changes on.
package io.flutter.embedding.engine.systemchannels;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

public class NavigationChannel {
    public final MethodChannel channel;

    public NavigationChannel(DartExecutor dartExecutor) {
        // No codec is given here; Flutter's NavigationChannel uses JSONMethodCodec.
        this.channel = new MethodChannel(dartExecutor, "flutter/navigation");
    }
}
