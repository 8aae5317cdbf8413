package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseOptions;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.FirebaseAppHostApi;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.FirebaseCoreHostApi;
import io.flutter.plugins.firebase.core.GeneratedAndroidFirebaseCore.PigeonFirebaseOptions;

/**
 * Flutter plugin that registers the FirebaseCoreHostApi and FirebaseAppHostApi APIs.
 *
 * <p>
 * Holds:
 * <ul>
 *   <li>the conversion of the options (FirebaseOptions → PigeonFirebaseOptions)</li>
 *   <li>the attaching of a CompletionListener to a Task</li>
 *   <li>the registering of the APIs (FirebaseCoreHostApi / FirebaseAppHostApi) on attaching to the engine</li>
 * </ul>
 * </p>
 */
public final class PlatformPlugin
        implements FlutterPlugin, FirebaseCoreHostApi, FirebaseAppHostApi {

    /**
     * Application context of the current FlutterEngine.
     */
    public Context appContext;

    public boolean attached;


    // ---------------------------------------------------------------------
    //                        OPTIONS CONVERSION
    // ---------------------------------------------------------------------

    /**
     * Converts FirebaseOptions → PigeonFirebaseOptions.
     *
     * <p>
     * A null apiKey, gcmSenderId or projectId becomes an empty string,
     * applicationId is required, and the others are copied as they are.
     * </p>
     */
    public static PigeonFirebaseOptions convertConfig(FirebaseOptions cfg) {

        String apiKey = cfg.getApiKey() != null ? cfg.getApiKey() : "";
        String appId = cfg.getApplicationId();
        appId.getClass();

        String messagingSenderId = cfg.getGcmSenderId() != null ? cfg.getGcmSenderId() : "";
        String projectId = cfg.getProjectId() != null ? cfg.getProjectId() : "";

        String databaseURL = cfg.getDatabaseUrl();
        String storageBucket = cfg.getStorageBucket();
        String trackingId = cfg.getGaTrackingId();

        return new PigeonFirebaseOptions(apiKey, appId, messagingSenderId, projectId,
                null, databaseURL, storageBucket, null, trackingId,
                null, null, null, null, null);
    }



    // ---------------------------------------------------------------------
    //                       TASK LISTENER
    // ---------------------------------------------------------------------

    /**
     * Attaches to the Task a CompletionListener that hands the result to the callback.
     */
    public static void attachCompletionListener(TaskCompletionSource source, ResultCallback callback) {
        Task task = source.getTask();
        task.addOnCompleteListener(
                new CctTransportAdapter(callback, 28)
        );
    }


    // ---------------------------------------------------------------------
    //                       FLUTTER LIFECYCLE
    // ---------------------------------------------------------------------

    /**
     * Called when Flutter attaches the Android plugin.
     */
    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        binding.getClass();

        // Register the FirebaseCoreHostApi API
        BinaryMessenger bm1 = binding.getBinaryMessenger();
        bm1.getClass();
        FirebaseCoreHostApi.setUp(FirebaseCoreHostApi.CHANNEL_PREFIX, bm1, this);

        // Register the FirebaseAppHostApi API
        BinaryMessenger bm2 = binding.getBinaryMessenger();
        bm2.getClass();
        FirebaseAppHostApi.setUp(FirebaseAppHostApi.CHANNEL_PREFIX, bm2, this);

        // Keep the context
        appContext = binding.getApplicationContext();
    }


    /**
     * Called when the plugin is detached from the engine.
     */
    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        binding.getClass();

        this.appContext = null;

        // Remove the FirebaseCoreHostApi API
        BinaryMessenger bm1 = binding.getBinaryMessenger();
        bm1.getClass();
        FirebaseCoreHostApi.setUp(FirebaseCoreHostApi.CHANNEL_PREFIX, bm1, null);

        // Remove the FirebaseAppHostApi API
        BinaryMessenger bm2 = binding.getBinaryMessenger();
        bm2.getClass();
        FirebaseAppHostApi.setUp(FirebaseAppHostApi.CHANNEL_PREFIX, bm2, null);
    }
}
