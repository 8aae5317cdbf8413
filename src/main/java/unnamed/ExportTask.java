package unnamed;

import android.content.Context;

import androidx.core.provider.FontRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

/**
 * Задача, вызывающая {@code xe0.b} в фоновом потоке.
 * <p>
 * Режим 0 передаёт одиночный запрос te0, обёрнутый в список;
 * иначе передаётся готовый список, а ошибка превращается в we0(-3).
 *
 * @see xe0
 * @see Callable
 * @see we0
 */
public final class ExportTask implements Callable {

    /** Режим работы — выбирает ветку в call() */
    public final int mode;

    public final String name;

    public final Context context;

    /** Полезная нагрузка: одиночный te0 либо список */
    public final Object input;

    public final int options;


    public ExportTask(String name, Context context, Object input, int options, int mode) {
        this.mode = mode;
        this.name = name;
        this.context = context;
        this.input = input;
        this.options = options;
    }

    /**
     * @return результат в виде we0
     * @see xe0
     * @see we0
     */
    @Override
    public final Object call() {
        switch (this.mode) {

            case 0: {
                // Одиночный запрос, обёрнутый в неизменяемый список
                ArrayList bitmaps = new ArrayList(1);
                Object bmp = new Object[]{(FontRequest) this.input}[0];
                Objects.requireNonNull(bmp);
                bitmaps.add(bmp);

                return xe0.b(
                        this.name,
                        this.context,
                        Collections.unmodifiableList(bitmaps),
                        this.options);
            }

            default:

                we0 result2;
                try {
                    return xe0.b(
                            this.name,
                            this.context,
                            (ArrayList) this.input,
                            this.options);
                } catch (Throwable err) {
                    result2 = new we0(-3);
                }
                return result2;
        }
    }
}
