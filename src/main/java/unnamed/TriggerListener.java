/*
 * Connects the significant-motion sensor to the tracking service. The sensor callback only posts
 * ShopTrackingTask kind 9 to the service handler, where the mode switch happens.
 */
package unnamed;

import android.hardware.TriggerEvent;
import android.hardware.TriggerEventListener;

import th.renvalia.app.ShopTrackingService;

/**
 * The significant-motion trigger of balanced roaming: the cart moves again, so the service goes
 * back to high-accuracy updates (ShopTrackingTask kind 9). A trigger sensor fires once per arming.
 */
public final class TriggerListener extends TriggerEventListener {
    public final ShopTrackingService service;

    public TriggerListener(ShopTrackingService service) {
        this.service = service;
    }

    @Override
    public final void onTrigger(TriggerEvent event) {
        // Only a task is queued here; the switch itself runs later on the service handler.
        this.service.handler.post(new ShopTrackingTask(this.service, 9));
    }
}
