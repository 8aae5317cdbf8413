// Stand-in for the observer of a Firestore gRPC stream (renamed in this app): told each response or
// the error that ended the stream.
package unnamed;

public interface StreamListener {
    void onData(Object response);

    void onError(Object error);
}
