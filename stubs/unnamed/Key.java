// Stand-in for Kotlin's CoroutineContext.Key: the key a context element is kept under (compared by
// identity).
package unnamed;

public interface Key {
}
