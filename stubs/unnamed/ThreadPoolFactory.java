// Stand-in for gRPC's SharedResourceHolder.Resource (shortened to ThreadPoolFactory in this app):
// creates the shared executor.
package unnamed;

public interface ThreadPoolFactory {
    /**
     * There is only create here; gRPC's Resource also has close, which is called when the last
     * holder releases the resource.
     */
    Object create();
}
