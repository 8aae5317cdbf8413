// Stand-in for Firestore's Pipeline proto: the stages of a pipeline, each as a built PipelineStage.
package com.google.firestore.v1;

import java.util.List;

import unnamed.PipelineStage;

public final class Pipeline {
    public final List<PipelineStage> stages;

    public Pipeline(List<PipelineStage> stages) {
        this.stages = stages;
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
