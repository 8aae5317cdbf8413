package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for Firestore's protobuf Pipeline.Stage: a named stage with arguments and options. */
public final class PipelineStage {
    public String name = "";
    public final List<ValueProto> args = new ArrayList<>();
    public final Map<String, ValueProto> options = new LinkedHashMap<>();

    public static PipelineStageBuilder newBuilder() {
        return new PipelineStageBuilder();
    }

    /**
     * Null is kept here and in addArgs, whereas protobuf's generated setters throw
     * NullPointerException.
     */
    public static void setName(PipelineStage stage, String name) {
        stage.name = name;
    }

    public static void addArgs(PipelineStage stage, ValueProto value) {
        stage.args.add(value);
    }
}
