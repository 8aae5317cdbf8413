// Stand-in for kotlinx-coroutines' resume-undispatched step (ResumeUndispatchedRunnable): resumes a
// continuation in the dispatcher's thread, without dispatching it again.
package unnamed;

public interface EventSource {
    void register(ExecutorDispatcher dispatcher);
}
