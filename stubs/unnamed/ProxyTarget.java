// Stand-in for the target an unidentified library proxy (ProxyBase) hands on to.
package unnamed;

public interface ProxyTarget {
}
