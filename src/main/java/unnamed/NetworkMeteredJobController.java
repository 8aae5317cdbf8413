package unnamed;

/**
 * Контроллер ограничения «сеть с лимитным трафиком».
 */
public final class NetworkMeteredJobController extends cb {

    /** Тег для логов */
    static {
        d41.k("NetworkMeteredCtrlr");
    }

    /**
     * Значение, возвращаемое {@link #d()}.
     */
    public final int jobId;

    public NetworkMeteredJobController(mo tracker) {
        super(tracker);
        tracker.getClass();
        this.jobId = 7;
    }

    /**
     * Применимо ли ограничение к данной задаче.
     */
    @Override
    public final boolean c(on2 spec) {
        spec.getClass();
        return spec.j.a == 5;
    }

    @Override
    public final int d() {
        return this.jobId;
    }

    /**
     * Ограничение действует, если {@code a} или {@code c} состояния сети не выполнено.
     */
    @Override
    public final boolean e(Object state) {
        zb1 zb = (zb1) state;
        zb.getClass();

        return (!zb.a || !zb.c);
    }
}
