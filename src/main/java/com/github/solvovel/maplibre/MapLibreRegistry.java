/*
 * Process-wide holder for the FlutterApi that MapLibreMapFactory reads when creating views.
 */
package com.github.solvovel.maplibre;

import androidx.annotation.Keep;

@Keep
public final class MapLibreRegistry {
    public static final MapLibreRegistry INSTANCE = new MapLibreRegistry();
    /**
     * Static and null until setFlutterApi runs; every caller through INSTANCE sees the same value.
     */
    private static FlutterApi flutterApi;

    private MapLibreRegistry() {
    }

    public FlutterApi getFlutterApi() {
        return MapLibreRegistry.flutterApi;
    }

    public void setFlutterApi(FlutterApi flutterApi) {
        MapLibreRegistry.flutterApi = flutterApi;
    }
}
