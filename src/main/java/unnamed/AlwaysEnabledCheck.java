package unnamed;

/**
 * Adds no condition of its own: the task is enabled in every state.
 */
public final class AlwaysEnabledCheck extends AuthTaskBase {
  @Override // unnamed.AuthTaskBase
  public final boolean isEnabled() {
    return true;
  }

  public AlwaysEnabledCheck(AuthHost host, LoadCallback callback) {
    super(host, callback);
  }
}
