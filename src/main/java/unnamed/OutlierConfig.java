/*
 * Pairs an outlier-detection config with an ejection checker; mode 1 additionally requires the
 * config to carry a success-rate ejection setting.
 */
package unnamed;

public final class OutlierConfig {
    public final int mode;
    public final OutlierDetectionConfig config;
    public final EjectionChecker checker;

    public OutlierConfig(OutlierDetectionConfig config, EjectionChecker checker, int mode) {
        this.mode = mode;
        switch (mode) {
            case 1:
                // The check runs before the fields are set, and a null config throws
                // NullPointerException here.
                EjectionChecker.check("success rate ejection config is null", config.successRateEjection != null);
                this.config = config;
                this.checker = checker;
                return;
            default:
                this.config = config;
                this.checker = checker;
                return;
        }
    }
}
