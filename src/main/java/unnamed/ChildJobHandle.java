/*
 * Job node tying a child to its ParentJob: a child's cancellation is passed on through
 * getJob().cancelChild, and completion notifies the parent, which must be a JobSupport because
 * invoke casts it; invokeImmediately always answers true.
 */
package unnamed;

public final class ChildJobHandle extends JobNode implements ChildHandle {
    public final ParentJob parent;

    public ChildJobHandle(ParentJob parent) {
        this.parent = parent;
    }

    @Override
    public final boolean childCancelled(Throwable throwable) {
        return getJob().cancelChild(throwable);
    }

    @Override
    public final boolean invokeImmediately() {
        return true;
    }

    @Override
    public final void invoke(Throwable cause) {
        ((JobSupport) parent).childCompleted(getJob());
    }
}
