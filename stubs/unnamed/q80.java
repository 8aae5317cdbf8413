// Stand-in for the setUp of firebase_core's Pigeon FirebaseCoreHostApi (library fragment q80): a sets
// the api as the handler of the host API's channels on a messenger, or clears them for null. The
// handlers are kept here by messenger and channel name.
package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import io.flutter.plugin.common.BinaryMessenger;

public final class q80 {
    public static final String[] METHODS = {"initializeApp", "initializeCore", "optionsFromResource"};
    public static final Map<BinaryMessenger, Map<String, Object>> handlers = new WeakHashMap<>();

    private q80() {
    }

    public static void a(String prefix, BinaryMessenger messenger, r80 api) {
        setUp(prefix, METHODS, messenger, api);
    }

    static void setUp(String prefix, String[] methods, BinaryMessenger messenger, Object api) {
        synchronized (handlers) {
            Map<String, Object> channels = handlers.computeIfAbsent(messenger, m -> new HashMap<>());
            for (String method : methods) {
                if (api == null) {
                    channels.remove(prefix + "." + method);
                } else {
                    channels.put(prefix + "." + method, api);
                }
            }
        }
    }
}
