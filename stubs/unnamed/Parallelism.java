// Stand-in for kotlinx-coroutines' checkParallelism: a parallelism limit must be at least 1.
package unnamed;

public final class Parallelism {
    private Parallelism() {
    }

    public static void checkPositive(int parallelism) {
        if (parallelism < 1) {
            throw new IllegalArgumentException("Expected positive parallelism level, but got " + parallelism);
        }
    }
}
