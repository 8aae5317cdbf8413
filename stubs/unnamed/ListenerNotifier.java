// Stand-in for Play services' ListenerHolder.Notifier: hands one event to a registered listener.
package unnamed;

public interface ListenerNotifier {
    void deliver(Object listener);
}
