// Stand-in for gRPC's ClientCall.Listener: told when the call is ready for more messages.
package unnamed;

public interface CallListener {
    void onReady();
}
