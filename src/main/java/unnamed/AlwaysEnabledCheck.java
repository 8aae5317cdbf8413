/*
 * Subclasses AuthTaskBase with isEnabled always returning true, and passes its LiveData host and
 * Observer callback straight to the base constructor.
 */
package unnamed;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

public final class AlwaysEnabledCheck extends AuthTaskBase {
  @Override // unnamed.AuthTaskBase
  public final boolean isEnabled() {
    return true;
  }

  public AlwaysEnabledCheck(LiveData host, Observer callback) {
    super(host, callback);
  }
}
