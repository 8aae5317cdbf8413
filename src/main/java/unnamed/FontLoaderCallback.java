/*
 * Subclasses EjectionChecker without adding or overriding anything, so it behaves exactly like its
 * parent.
 */
package unnamed;

public final class FontLoaderCallback extends EjectionChecker {
}
