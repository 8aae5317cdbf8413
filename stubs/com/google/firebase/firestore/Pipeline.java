// Stand-in for Firestore's Pipeline: a pipeline's stages; toPipelineProto builds its proto.
package com.google.firebase.firestore;

import java.util.ArrayList;
import java.util.List;

import unnamed.PipelineStage;
import unnamed.UserDataReader;

public final class Pipeline {
    public final List<PipelineStage> stages;

    public Pipeline(List<PipelineStage> stages) {
        this.stages = stages;
    }

    /**
     * The reader is ignored here, and stages go into the proto unconverted.
     */
    public com.google.firestore.v1.Pipeline toPipelineProto(UserDataReader reader) {
        return new com.google.firestore.v1.Pipeline(new ArrayList<>(stages));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Pipeline && stages.equals(((Pipeline) obj).stages);
    }

    @Override
    public int hashCode() {
        return stages.hashCode();
    }
}
