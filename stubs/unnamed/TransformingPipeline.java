// Stand-in for an unidentified library's request pipeline that applies a transform to what it
// loads (RequestPipelineFactory.create with a transform).
package unnamed;

import java.util.List;

public final class TransformingPipeline extends RequestPipeline {
    public final RequestTransform transform;

    public TransformingPipeline(ResourceKey key, RequestSpec request, RequestTransform transform, CallSource source, List interceptors) {
        super(key, request, source, interceptors);
        this.transform = transform;
    }
}
