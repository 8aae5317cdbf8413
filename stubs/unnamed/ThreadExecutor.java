// Stand-in for the context a ReadyCallback's task runs under (gRPC's Context).
package unnamed;

public interface ThreadExecutor {
}
