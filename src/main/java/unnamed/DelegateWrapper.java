/*
 * Holds a WrappedHandler; the kind argument is accepted but not stored.
 */
package unnamed;

public final class DelegateWrapper {
  public final WrappedHandler delegate;

  public DelegateWrapper(WrappedHandler delegate, int kind) {
    this.delegate = delegate;
  }
}
