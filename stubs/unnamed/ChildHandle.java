// Stand-in for kotlinx-coroutines' ChildHandle: the link from a child job to its parent.
package unnamed;

public interface ChildHandle {
    /** The parent job. */
    Job getParent();

    /** The child was cancelled with cause; true when the parent takes care of it. */
    boolean childCancelled(Throwable cause);
}
