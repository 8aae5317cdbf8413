// Stand-in for an unidentified library proxy base that keeps the target it hands on to
// (ProxyHolder passes it through).
package unnamed;

public abstract class ProxyBase {
    public final ProxyTarget target;

    protected ProxyBase(ProxyTarget target) {
        this.target = target;
    }
}
