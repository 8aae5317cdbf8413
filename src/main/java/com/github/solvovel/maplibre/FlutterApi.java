/*
 * One method contract: given a map's view id, return the PlatformView that displays that map.
 */
package com.github.solvovel.maplibre;

import io.flutter.plugin.platform.PlatformView;

/**
 * The plugin's Dart side, reached from Java: it makes the platform view that shows map viewId.
 * Dart sets its implementation through MapLibreRegistry.setFlutterApi.
 */
public interface FlutterApi {
    PlatformView createPlatformView(int viewId);
}
