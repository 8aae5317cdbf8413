// Stand-in for kotlinx-coroutines' Job as a context element (its key is BellManager.kindThree, the
// Job.Key singleton the shrinker merged into BellManager).
package unnamed;

public interface Job extends Element {
}
