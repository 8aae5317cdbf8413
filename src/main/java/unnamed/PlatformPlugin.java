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
 * PlatformPlugin — Flutter-плагин, регистрирующий API FirebaseCoreHostApi и FirebaseAppHostApi.
 *
 * <p>
 * Содержит:
 * <ul>
 *   <li>преобразование входных параметров (FirebaseOptions → PigeonFirebaseOptions)</li>
 *   <li>подключение CompletionListener к Task</li>
 *   <li>регистрацию API (FirebaseCoreHostApi / FirebaseAppHostApi) при подключении к движку</li>
 * </ul>
 * </p>
 */
public final class PlatformPlugin
        implements FlutterPlugin, FirebaseCoreHostApi, FirebaseAppHostApi {

    /**
     * Контекст приложения текущего FlutterEngine.
     */
    public Context appContext;

    public boolean attached;


    // ---------------------------------------------------------------------
    //                        ПРЕОБРАЗОВАНИЕ ПАРАМЕТРОВ
    // ---------------------------------------------------------------------

    /**
     * Конвертация FirebaseOptions → PigeonFirebaseOptions.
     *
     * <p>
     * Поля apiKey, gcmSenderId и projectId при null заменяются пустой строкой,
     * поле applicationId обязательно, остальные копируются как есть.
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
    //                       УСТАНОВКА TASK-СЛУШАТЕЛЯ
    // ---------------------------------------------------------------------

    /**
     * Навешивает CompletionListener на Task, передающий результат в callback.
     */
    public static void attachCompletionListener(TaskCompletionSource source, ResultCallback callback) {
        Task task = source.getTask();
        task.addOnCompleteListener(
                new CctTransportAdapter(callback, 28)
        );
    }


    // ---------------------------------------------------------------------
    //                       ЖИЗНЕННЫЙ ЦИКЛ FLUTTER
    // ---------------------------------------------------------------------

    /**
     * Вызывается, когда Flutter подключает Android-плагин.
     */
    @Override
    public final void onAttachedToEngine(FlutterPluginBinding binding) {
        binding.getClass();

        // Регистрируем API FirebaseCoreHostApi
        BinaryMessenger bm1 = binding.getBinaryMessenger();
        bm1.getClass();
        FirebaseCoreHostApi.setUp(FirebaseCoreHostApi.CHANNEL_PREFIX, bm1, this);

        // Регистрируем API FirebaseAppHostApi
        BinaryMessenger bm2 = binding.getBinaryMessenger();
        bm2.getClass();
        FirebaseAppHostApi.setUp(FirebaseAppHostApi.CHANNEL_PREFIX, bm2, this);

        // Сохраняем контекст
        appContext = binding.getApplicationContext();
    }


    /**
     * Вызывается при отключении плагина от движка.
     */
    @Override
    public final void onDetachedFromEngine(FlutterPluginBinding binding) {
        binding.getClass();

        this.appContext = null;

        // Снимаем API FirebaseCoreHostApi
        BinaryMessenger bm1 = binding.getBinaryMessenger();
        bm1.getClass();
        FirebaseCoreHostApi.setUp(FirebaseCoreHostApi.CHANNEL_PREFIX, bm1, null);

        // Снимаем API FirebaseAppHostApi
        BinaryMessenger bm2 = binding.getBinaryMessenger();
        bm2.getClass();
        FirebaseAppHostApi.setUp(FirebaseAppHostApi.CHANNEL_PREFIX, bm2, null);
    }
}
