package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.BinaryMessenger;

/**
 * PlatformPlugin — Flutter-плагин, регистрирующий API r80 и v70.
 *
 * <p>
 * Содержит:
 * <ul>
 *   <li>преобразование входных параметров (z90 → wp)</li>
 *   <li>подключение CompletionListener к Task</li>
 *   <li>регистрацию API (q80 / u70) при подключении к движку</li>
 * </ul>
 * </p>
 */
public final class PlatformPlugin
        implements FlutterPlugin, r80, v70 {

    /**
     * Контекст приложения текущего FlutterEngine.
     */
    public Context appContext;

    public boolean attached;


    // ---------------------------------------------------------------------
    //                        ПРЕОБРАЗОВАНИЕ ПАРАМЕТРОВ
    // ---------------------------------------------------------------------

    /**
     * Конвертация z90 → wp.
     *
     * <p>
     * Поля a, e и h при null заменяются пустой строкой,
     * поле b обязательно, остальные копируются как есть.
     * </p>
     */
    public static wp convertConfig(z90 cfg) {

        String t = cfg.a != null ? cfg.a : "";
        String v = cfg.b;
        v.getClass();

        String s = cfg.e != null ? cfg.e : "";
        String w = cfg.h != null ? cfg.h : "";

        String p = cfg.c;
        String q = cfg.f;
        String r = cfg.d;

        return new wp(t, v, s, w,
                null, p, q, null, r,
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

        // Регистрируем API r80
        BinaryMessenger bm1 = binding.getBinaryMessenger();
        bm1.getClass();
        q80.a(r80.k, bm1, this);

        // Регистрируем API v70
        BinaryMessenger bm2 = binding.getBinaryMessenger();
        bm2.getClass();
        u70.a(v70.i, bm2, this);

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

        // Снимаем API r80
        BinaryMessenger bm1 = binding.getBinaryMessenger();
        bm1.getClass();
        q80.a(r80.k, bm1, null);

        // Снимаем API v70
        BinaryMessenger bm2 = binding.getBinaryMessenger();
        bm2.getClass();
        u70.a(v70.i, bm2, null);
    }
}
