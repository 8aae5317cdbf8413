/*
 * Moves each upload-queue outcome off the queue's thread by posting it, wrapped as a
 * TaskDispatchRunnable of kind 17, to ShopTrackingService's handler.
 */
package unnamed;

import th.renvalia.app.ShopTrackingService;

/**
 * A listener whose kind picks the owner. Kind 16 is the tracking service's upload-queue listener:
 * each queue outcome is handed to the service's handler as a command reply (TaskDispatchRunnable
 * kind 17).
 */
public final class ActivityRunnable implements StateFunction {
    public final Object target;
    public final int kind;

    public ActivityRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object argument) {
        // The queue reports from its worker thread; the service's state is only touched on its
        // handler.
        ShopTrackingService service = (ShopTrackingService) this.target;
        service.handler.post(new TaskDispatchRunnable(17, service, argument));
        return Unit.INSTANCE;
    }
}
