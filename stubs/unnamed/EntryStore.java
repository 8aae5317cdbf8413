// Stand-in for the store whose suspend call sync EntrySyncContinuation resumes. Which library it is
// cannot be told from the code: the static entry hands on to the store's own sync, which the
// implementing class holds. Returns COROUTINE_SUSPENDED when it suspended.
package unnamed;

public abstract class EntryStore {
    public static Object sync(EntryStore store, Object value, SuspendFrame frame) {
        return store.sync(value, frame);
    }

    public abstract Object sync(Object value, SuspendFrame frame);
}
