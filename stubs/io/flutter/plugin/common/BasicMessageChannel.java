// Stand-in for the Flutter engine's BasicMessageChannel: the reply callback this app implements.
package io.flutter.plugin.common;

public final class BasicMessageChannel {
    public interface Reply<T> {
        void reply(T reply);
    }
}
