// Stand-in for kotlinx-coroutines' Deferred: a job with a result.
package unnamed;

public interface DeferredValue extends Job {
    /** The result of the completed job. */
    Object getCompleted();
}
