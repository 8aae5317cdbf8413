// Stand-in for Firestore's Pipeline proto (library fragment ak1): the stages of a pipeline, each as
// a built PipelineStage.
package unnamed;

import java.util.List;

public final class ak1 {
    public final List<PipelineStage> stages;

    public ak1(List<PipelineStage> stages) {
        this.stages = stages;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ak1 && stages.equals(((ak1) obj).stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }
}
