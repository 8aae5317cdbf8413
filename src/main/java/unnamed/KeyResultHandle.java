/*
 * Subclasses KeyHandle without adding anything, and passes its factory and location to the base
 * constructor.
 */
package unnamed;

public final class KeyResultHandle extends KeyHandle {
  public KeyResultHandle(FieldRefFactory factory, String location) {
    super(factory, location);
  }
}
