package unnamed;

import java.util.HashSet;

/**
 * Слушатель жизненного цикла движка {@link wb0}.
 * <p>
 * Перед перезапуском движка оповещает зарегистрированных
 * слушателей и подготавливает контроллеры движка.
 *
 * @see wb0
 * @see vb0
 */
public final class EngineRestartHandler implements vb0 {

    /**
     * Движок, за которым следит обработчик.
     */
    public final wb0 engine;

    public EngineRestartHandler(wb0 engine) {
        this.engine = engine;
    }


    /**
     * Ничего не делает.
     */
    @Override
    public final void a() {
    }


    /**
     * Вызывается перед перезапуском движка.
     */
    @Override
    public final void b() {
        // Оповещаем зарегистрированных слушателей
        for (vb0 listener : (HashSet<vb0>) engine.v) {
            listener.b();
        }

        engine.s.onPreEngineRestart();

        engine.t.onPreEngineRestart();

        // Сбрасываем сохранённую ссылку
        engine.k.b = null;
    }
}
