package unnamed;

public interface EventSink extends SinkBase {
    ResumeToken receive(Object value, HandlerFunction handler);

    void send(Object instance);
}
