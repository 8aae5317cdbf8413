// Stand-in for gRPC's RetriableStream.Substream: one attempt of a call and its stream.
package unnamed;

public final class HedgeAttempt {
    public final Stream stream;
    public final int number;

    public HedgeAttempt(Stream stream, int number) {
        this.stream = stream;
        this.number = number;
    }

    /** gRPC's ClientStream: started with a listener, cancelled with a status. */
    public interface Stream {
        void execute(HedgeRequest listener);

        void settle(Status status);
    }
}
