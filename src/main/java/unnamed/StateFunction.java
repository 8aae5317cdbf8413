/*
 * A one-argument callback returning a value, which the task and listener classes implement with
 * behaviour chosen by a kind field.
 */
package unnamed;

/** A function of one argument (Kotlin's Function1): transforms, predicates and listeners. */
public interface StateFunction {
    Object invoke(Object argument);
}
