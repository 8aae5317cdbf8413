/*
 * Deferred actions for ShopTrackingService, chosen by kind. Kind 0 fetches the SensorManager, and
 * kind 1 looks up the default sensor of type 17 from the provided manager. Any other kind closes
 * the shop and stops the service after posting a migration notice.
 */
package unnamed;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import th.renvalia.app.ShopTrackingService;

public final class ServiceTasks implements NoArgFunction {
    public final int kind;
    public final ShopTrackingService service;

    public ServiceTasks(ShopTrackingService service, int kind) {
        this.kind = kind;
        this.service = service;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return service.getSystemService(SensorManager.class);
            case 1:
                SensorManager manager = (SensorManager) service.sensorManagerProvider.get();
                // Null when the provider yields no manager or the device has no such sensor.
                Sensor defaultSensor = manager != null ? manager.getDefaultSensor(17) : null;
                return defaultSensor;
            default:
                // Marks tracking inactive first, then posts notification 4202 with the Thai or
                // English text chosen by localize, and shuts the service down.
                TrackingPrefs trackingPrefs = service.prefs;
                if (trackingPrefs == null) {
                    ArgumentUtils.throwUninitialized("prefs");
                    throw null;
                } else {
                    trackingPrefs.setActive(false);
                }
                trackingPrefs = service.prefs;
                if (trackingPrefs != null) {
                    service.showAttentionNotification(4202, trackingPrefs.localize("แอปอัปเดตเป็นระบบใหม่ ร้านถูกปิดไว้ก่อน กรุณาเข้าสู่ระบบแล้วเปิดร้านอีกครั้ง", "The app moved to a new system and your shop was closed for now. Please sign in and open your shop again."));
                    service.shutdown();
                    return Unit.INSTANCE;
                }
        }
        // Reached only when prefs is null on the second read; throwUninitialized reports it and
        // throw null ends the path.
        ArgumentUtils.throwUninitialized("prefs");
        throw null;
    }
}
