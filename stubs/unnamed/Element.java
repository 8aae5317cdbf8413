// Stand-in for Kotlin's CoroutineContext.Element: a context of one element, kept under its own key.
package unnamed;

public interface Element extends CoroutineContext {
    Key getKey();
}
