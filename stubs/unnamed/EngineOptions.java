// Stand-in for the Flutter embedding's FlutterEngineGroup.Options: how the group makes an engine
// (plugins registered by default, restoration data not awaited).
package unnamed;

import android.content.Context;

import java.util.List;

public final class EngineOptions {
    public final Context context;
    public DartEntrypoint entrypoint;
    public String initialRoute;
    public List dartEntrypointArgs;
    public boolean automaticallyRegisterPlugins = true;
    public boolean waitForRestorationData;

    public EngineOptions(Context context) {
        this.context = context;
    }
}
