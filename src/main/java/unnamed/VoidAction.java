/*
 * Declares a parameterless action that is run only for its side effects.
 */
package unnamed;

public interface VoidAction {
    void run();
    @Override
    String toString();
}
