// Stand-in for a Firestore delayed task (library fragment x4): a the task or timer handle, b the
// scheduled future or queue, c the queue or owner. L() marks the task done.
package unnamed;

public class x4 {
    public Object a;
    public Object b;
    public Object c;

    public void L() {
        b = null;
    }

    /**
     * As datatransport's work scheduler: the upload of request planned again for the attempt; with
     * no upload backend here, nothing is planned.
     */
    public void O(Object request, int attempt, boolean force) {
    }
}
