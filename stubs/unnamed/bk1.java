// Stand-in for Firestore's Pipeline (library fragment bk1): a pipeline's stages; h builds its proto.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class bk1 {
    public final List<PipelineStage> stages;

    public bk1(List<PipelineStage> stages) {
        this.stages = stages;
    }

    public ak1 h(us2 reader) {
        return new ak1(new ArrayList<>(stages));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof bk1 && stages.equals(((bk1) obj).stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }
}
