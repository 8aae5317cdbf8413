package unnamed;

/**
 * Интерфейс-обработчик событий памяти Android.
 * Используется для получения уведомлений при уменьшении объёма доступной памяти.
 */
public interface MemoryTrimListener {

    /**
     * Метод вызывается при получении события, связанного с памятью.
     * @param level уровень события
     */
    void onTrimMemory(int level);
}
