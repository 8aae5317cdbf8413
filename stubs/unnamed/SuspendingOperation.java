// Stand-in for the owner of the suspend call ResumableCall and OperationContinuation resume. Which
// library it is cannot be told from the code; its body belongs to the implementing class. Returns
// COROUTINE_SUSPENDED when it suspended.
package unnamed;

public interface SuspendingOperation {
    Object execute(Object value, BaseContinuation continuation);
}
