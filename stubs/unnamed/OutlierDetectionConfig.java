// Stand-in for gRPC's OutlierDetectionLoadBalancerConfig: the outlier detection settings; the success
// rate ejection settings are null when that algorithm is off.
package unnamed;

public final class OutlierDetectionConfig {
    public final Object successRateEjection;
    public final Object failurePercentageEjection;

    public OutlierDetectionConfig(Object successRateEjection, Object failurePercentageEjection) {
        this.successRateEjection = successRateEjection;
        this.failurePercentageEjection = failurePercentageEjection;
    }
}
