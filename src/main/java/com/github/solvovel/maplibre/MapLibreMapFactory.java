/*
 * Builds Flutter map platform views by delegating to the FlutterApi stored in MapLibreRegistry,
 * which must be set before the first view is created.
 */
package com.github.solvovel.maplibre;

import android.content.Context;

import androidx.annotation.NonNull;

import io.flutter.plugin.common.StandardMessageCodec;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

public final class MapLibreMapFactory extends PlatformViewFactory {
    public MapLibreMapFactory() {
        super(StandardMessageCodec.INSTANCE);
    }

    @NonNull
    @Override
    public PlatformView create(@NonNull Context context, int viewId, @NonNull Object args) {
        assert context != null;
        FlutterApi flutterApi = MapLibreRegistry.INSTANCE.getFlutterApi();
        assert flutterApi != null;
        // Only the view id is forwarded; the context and creation args are not passed on.
        return flutterApi.createPlatformView(viewId);
    }
}
