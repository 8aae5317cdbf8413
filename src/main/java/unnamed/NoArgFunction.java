/*
 * Lets code pass a computation to run later, returning an untyped value.
 */
package unnamed;

/** A block that takes no argument and returns a value (Kotlin's Function0). */
public interface NoArgFunction {
    Object invoke();
}
