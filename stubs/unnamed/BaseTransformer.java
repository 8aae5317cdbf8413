// Stand-in for kotlinx-coroutines' Flow as the fusible flow (Transformer) names it.
package unnamed;

public interface BaseTransformer {
}
