// Stand-in for the MapLibre renderer's map view: no map is drawn here. Each platform view the
// "renvalia/map" factory asks for is a plain View in the host's context.
package org.maplibre.android.maps;

import android.content.Context;
import android.view.View;

import com.github.solvovel.maplibre.FlutterApi;

import io.flutter.plugin.platform.PlatformView;

public final class MapViewApi implements FlutterApi {
    public final Context context;

    public MapViewApi(Context context) {
        this.context = context;
    }

    @Override
    public PlatformView createPlatformView(int viewId) {
        final View view = new View(context);
        view.setId(viewId);
        return new PlatformView() {
            @Override
            public View getView() {
                return view;
            }

            @Override
            public void dispose() {
            }
        };
    }
}
