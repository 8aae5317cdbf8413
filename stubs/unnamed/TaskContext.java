package unnamed;

/** Stand-in for kotlinx-coroutines' CoroutineContext: its elements looked up by key. */
public interface TaskContext {
    Object get(Object key);
}
