// Stand-in for an unidentified library's request pipeline that hands on what it loads unchanged
// (RequestPipelineFactory.create without a transform).
package unnamed;

import java.util.List;

public final class DirectPipeline extends RequestPipeline {
    public DirectPipeline(ResourceKey key, RequestSpec request, CallSource source, List interceptors) {
        super(key, request, source, interceptors);
    }
}
