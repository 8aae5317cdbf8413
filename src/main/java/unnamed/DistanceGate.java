package unnamed;

/**
 * DistanceGate — функция над состоянием {@link BellState},
 * проверяющая перемещение устройства.
 *
 * <p>
 * Логика:
 * <ul>
 *   <li>Всегда запоминает текущую широту/долготу в состоянии.</li>
 *   <li>Получает предыдущую точку (target, точку последней синхронизации тем) из состояния.</li>
 *   <li>Если предыдущая точка есть — считает расстояние до новой.</li>
 *   <li>Возвращает {@code true}, если состояние активно и смещение больше 300
 *       (или предыдущей точки нет).</li>
 * </ul>
 */
public final class DistanceGate implements StateFunction {

    /**
     * Текущая широта.
     */
    public final double latitude;

    /**
     * Текущая долгота.
     */
    public final double longitude;

    /**
     * @param latitude  широта
     * @param longitude долгота
     */
    public DistanceGate(double latitude, double longitude) {
        this.latitude  = latitude;
        this.longitude = longitude;
    }

    /**
     * Основной метод — определяет, зафиксировано ли перемещение.
     *
     * @return true — если состояние активно и прошлой точки нет либо смещение больше 300,
     *         false — иначе
     */
    @Override
    public final Object invoke(Object stateObj) {
        BellState state = (BellState) stateObj;
        state.getClass();

        long timestamp = System.currentTimeMillis();

        // Обновление текущих координат
        state.me = new GeoPoint(latitude, longitude, timestamp);

        // Получение предыдущих координат (может быть null)
        GeoPoint prev = state.target;

        boolean moved = state.isEnabled() &&
                (prev == null || GeoMath.distanceMeters(prev.latitude, prev.longitude, latitude, longitude) > 300.0);

        return moved;
    }
}
