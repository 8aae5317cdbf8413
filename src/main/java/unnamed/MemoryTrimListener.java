package unnamed;

/**
 * Handler of Android's memory events: told when the memory available runs low.
 */
public interface MemoryTrimListener {

    /**
     * Called on a memory event.
     * @param level the event's level
     */
    void onTrimMemory(int level);
}
