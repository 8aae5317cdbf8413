// Stand-in for kotlinx-coroutines' Dispatchers: the default dispatcher.
package unnamed;

public final class DispatcherRegistry {
    public static final BackgroundDispatcher defaultDispatcher = BackgroundScheduler.INSTANCE;

    private DispatcherRegistry() {
    }
}
