// Stand-in for kotlinx-coroutines' FlowCollector as FailureResult names it: the owner of the suspend
// call SuspendContinuation resumes.
package unnamed;

public interface ValueCollector extends SuspendOwner {
}
