/*
 * Holds one int slot per MethodToInvoke constant, indexed by ordinal, and the static block writes
 * a case number into seven slots, so ordinals[3] reads 1 and ordinals[0] reads 6. Any slot left
 * unset keeps the array default of 0.
 */
package unnamed;

/** Maps enum ordinals to the case indices of a switch over that enum. */
public abstract class EnumOrdinalMap {
   public static final int[] ordinals = new int[com.google.protobuf.GeneratedMessageLite.MethodToInvoke.values().length];

   static {
      try {
         ordinals[3] = 1;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[4] = 2;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[2] = 3;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[5] = 4;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[6] = 5;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[0] = 6;
      } catch (NoSuchFieldError ignored) {
      }

      try {
         ordinals[1] = 7;
      } catch (NoSuchFieldError ignored) {
      }

   }
}
