// Stand-in for kotlinx-coroutines' DisposableHandle as the delay pieces name it.
package unnamed;

public interface Releasable extends Disposable {
}
