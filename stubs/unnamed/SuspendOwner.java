// Stand-in for the owner of the suspend call SuspendContinuation resumes (a flow collector's emit).
// Returns COROUTINE_SUSPENDED when it suspended.
package unnamed;

public interface SuspendOwner {
    Object resume(Object value, SuspendContinuation continuation);
}
