// Stand-in for kotlinx-coroutines' DisposableHandle: something that can be let go of.
package unnamed;

public interface Disposable {
    void dispose();
}
