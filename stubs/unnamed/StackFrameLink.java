// Stand-in for Kotlin's CoroutineStackFrame: a suspended call's frame, linked to its caller's.
package unnamed;

public interface StackFrameLink {
    StackFrameLink getCallerFrame();
}
