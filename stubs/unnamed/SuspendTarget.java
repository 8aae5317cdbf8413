// Stand-in for the owner of the suspend call SuspendingContinuation resumes. Which library it is
// cannot be told from the code; its body belongs to the implementing class. Returns
// COROUTINE_SUSPENDED when it suspended.
package unnamed;

public interface SuspendTarget {
    Object call(Object value, BaseContinuation continuation);
}
