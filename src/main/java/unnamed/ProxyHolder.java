/*
 * ProxyBase subclass that adds nothing and only passes its target to the superclass.
 */
package unnamed;

public final class ProxyHolder extends ProxyBase {
    public ProxyHolder(ProxyTarget target) {
        super(target);
    }
}
