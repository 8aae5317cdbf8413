/*
 * Keeps a request spec, an optional transform and an interceptor list fixed at construction, and
 * makes a new pipeline on each create call for the given key and call source.
 */
package unnamed;

import java.util.List;

public final class RequestPipelineFactory {
    public final RequestSpec source;
    public final RequestTransform transform;
    /**
     * The list is kept and passed on as the same object, so every pipeline made here shares it.
     */
    public final List interceptors;

    public RequestPipelineFactory(RequestSpec request, RequestTransform key, List interceptors) {
        this.source = request;
        this.transform = key;
        this.interceptors = interceptors;
    }

    /**
     * With a transform this builds a TransformingPipeline, and without one a DirectPipeline. Both
     * share the same spec and interceptor list.
     */
    public RequestPipeline create(ResourceKey key, CallSource oldSource) {
        RequestTransform file;
        RequestSpec request;
        List list;
        file = this.transform;
        request = this.source;
        list = this.interceptors;
        return file != null ? new TransformingPipeline(key, request, file, oldSource, list) : new DirectPipeline(key, request, oldSource, list);
    }
}
