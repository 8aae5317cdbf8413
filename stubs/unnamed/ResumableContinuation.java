// Stand-in for kotlinx-coroutines' CancellableContinuation as awaitAll uses it: tryResume... hands a
// token to the one caller that wins, which then completes the resume.
package unnamed;

public interface ResumableContinuation extends CoroutineContinuation {
    ResumeToken tryResumeWithException(ExceptionalCompletion failure, Object idempotent);

    void completeResume(ResumeToken token);
}
