/*
 * Declares an abstract subtype of ViewBase that adds no members.
 */
package unnamed;

public abstract class AbstractViewBase extends ViewBase {
}
