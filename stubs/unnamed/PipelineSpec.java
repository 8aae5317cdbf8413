// Stand-in for Firestore's pipeline value of a nested pipeline (shortened to PipelineSpec in this
// app): an expression node holding the pipeline.
package unnamed;

public class PipelineSpec extends ExprNode {
    public final ProtoLike pipeline;

    public PipelineSpec(ProtoLike pipeline) {
        this.pipeline = pipeline;
    }
}
