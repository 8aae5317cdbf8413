// Stand-in for gRPC's Context (io.grpc.Context), which the load-balancing picker (ResultWrapper) takes
// from a subchannel's attributes. Not Android's Context: files of this package that mean Android's
// import android.content.Context.
package unnamed;

public final class Context {
}
