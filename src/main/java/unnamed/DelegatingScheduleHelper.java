/*
 * Forwards every ScheduleHelper call to the helper that subclasses return from delegate().
 * delegate() is called afresh each time, so a subclass may change the target between calls.
 */
package unnamed;

import java.util.List;

public abstract class DelegatingScheduleHelper extends ScheduleHelper {
  @Override public final void complete() {
    delegate().complete();
  }

  @Override public final EjectionChecker getChecker() {
    return delegate().getChecker();
  }

  @Override public final List getGroups() {
    return delegate().getGroups();
  }

  @Override public final Object getValue() {
    return delegate().getValue();
  }

  /**
   * reset and setItems are not final, so subclasses may intercept them, unlike the other forwarded
   * calls.
   */
  @Override public void reset() {
    delegate().reset();
  }

  @Override
  public void setItems(List instance) {
    delegate().setItems(instance);
  }

  public abstract ScheduleHelper delegate();

  @Override public String toString() {
    ToStringHelper helper = ToStringHelper.toStringHelper(this);
    helper.add(delegate(), "delegate");
    return helper.toString();
  }
}
