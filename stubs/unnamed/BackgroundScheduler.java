// Stand-in for kotlinx-coroutines' DefaultScheduler (Dispatchers.Default): the shared worker pool.
package unnamed;

public final class BackgroundScheduler extends BackgroundDispatcher {
    public static final BackgroundScheduler INSTANCE = new BackgroundScheduler();

    private BackgroundScheduler() {
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
