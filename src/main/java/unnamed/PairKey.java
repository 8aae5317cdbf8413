/*
 * Mutable two-part key. Equality needs the exact same class and equal first and second parts, and
 * the hash mixes the class with both parts so it stays consistent with equals.
 */
package unnamed;

public final class PairKey
{
  public PrimaryKeyPart first;
  public SecondaryKeyPart second;
  
  @Override
  public final boolean equals(Object paramObject)
  {
    if (this == paramObject) {
      return true;
    }
    if (paramObject != null) {
      Class<?> otherClass = paramObject.getClass();
      if (PairKey.class == otherClass) {
        PairKey other = (PairKey)paramObject;
        if (Checks.equal(first, other.first) && Checks.equal(second, other.second)) {
          return true;
        }
      }
    }
    return false;
  }
  
  @Override
  public final int hashCode()
  {
    return Checks.hash(new Object[] { PairKey.class, first, second });
  }
}
