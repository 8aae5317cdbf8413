/*
 * Static table mapping ordinals 1, 3 and 2 to switch cases 1, 2 and 3; all other slots stay 0.
 */
package unnamed;

public abstract class EnumSwitchMap {
   public static final int[] ordinalMap = new int[StringFormatter.buildValues(5).length];

   static {
      try {
         ordinalMap[1] = 1;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[3] = 2;
      } catch (NoSuchFieldError e) {
      }

      try {
         ordinalMap[2] = 3;
      } catch (NoSuchFieldError e) {
      }

   }
}
