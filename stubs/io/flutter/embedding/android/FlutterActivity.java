// Stand-in for the Flutter embedding's FlutterActivity: an Activity that makes a FlutterEngine and
// hands it to configureFlutterEngine in onCreate.
package io.flutter.embedding.android;

import android.app.Activity;
import android.os.Bundle;

import io.flutter.embedding.engine.FlutterEngine;

public class FlutterActivity extends Activity {
    public FlutterEngine flutterEngine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        flutterEngine = new FlutterEngine(this);
        configureFlutterEngine(flutterEngine);
    }

    public FlutterEngine getFlutterEngine() {
        return flutterEngine;
    }

    /**
     * Empty here; FlutterActivity's default registers the generated plugins on the engine.
     */
    public void configureFlutterEngine(FlutterEngine flutterEngine) {
    }

    /** Dart's SystemNavigator.pop; false lets the activity finish. */
    public boolean popSystemNavigator() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (!popSystemNavigator()) {
            super.onBackPressed();
        }
    }
}
