// Stand-in for the library class (shortened to vd in this app) whose suspend method B
// ContinuationWrapper resumes. Which library it is cannot be told from the code; its body belongs
// to the implementing class. Returns COROUTINE_SUSPENDED when it suspended.
package unnamed;

public interface vd {
    Object B(Object value, int flags, long time, CoroutineContinuation continuation);
}
