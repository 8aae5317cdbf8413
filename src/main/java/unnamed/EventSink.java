package unnamed;

public interface EventSink extends SinkBase {
    ResumeToken receive(Object value, HandlerFunction handler);

    void send(Object instance);

    /** As the realtime database's Repo (merged under this name): runs the registration's step. */
    void enqueue(ValueEventRegistration registration);
}
