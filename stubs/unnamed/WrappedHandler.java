// Stand-in for the unidentified library handler that DelegateWrapper keeps; no member of it is called.
package unnamed;

public interface WrappedHandler {
}
