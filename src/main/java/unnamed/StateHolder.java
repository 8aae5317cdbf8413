/*
 * Pairs a fixed ResourceKey with a mutable enabled flag that starts false.
 */
package unnamed;

public final class StateHolder {
  public final ResourceKey config;
  public boolean enabled;

  public StateHolder(ResourceKey cardConfig) {
    this.config = cardConfig;
  }
}
