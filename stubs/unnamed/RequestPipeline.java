// Stand-in for an unidentified library's request pipeline (RequestPipelineFactory makes one): the key of
// the resource, the request, the source it reads from and the interceptors it runs, in order.
package unnamed;

import java.util.List;

public abstract class RequestPipeline {
    public final ResourceKey key;
    public final RequestSpec request;
    public final CallSource source;
    public final List interceptors;

    protected RequestPipeline(ResourceKey key, RequestSpec request, CallSource source, List interceptors) {
        this.key = key;
        this.request = request;
        this.source = source;
        this.interceptors = interceptors;
    }
}
