// Stand-in for Cloud Firestore's PipelineResult (renamed in this app): one document a pipeline gave,
// its reference, read and update times, and its fields with the converter that turns them into plain
// values.
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class PipelineRow {
    public static final class Reference {
        private final String path;

        public Reference(String path) {
            this.path = path;
        }

        public String path() {
            return path;
        }
    }

    public static final class Converter {
        public HashMap toMap(Map fields) {
            return new HashMap(fields);
        }
    }

    public final Reference reference;
    public final TimestampValue readTime;
    public final TimestampValue updateTime;
    public final Converter converter = new Converter();
    public final Map fields;

    public PipelineRow(Reference reference, TimestampValue readTime, TimestampValue updateTime, Map fields) {
        this.reference = reference;
        this.readTime = readTime;
        this.updateTime = updateTime;
        this.fields = fields;
    }
}
