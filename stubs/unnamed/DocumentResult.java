package unnamed;

import java.util.Map;

/** Stand-in for a Firestore aggregation result: a snapshot of named result fields. */
public final class DocumentResult {
    /** The result's fields by alias. */
    public static final class Snapshot {
        public final Map<String, ValueProto> fields;

        public Snapshot(Map<String, ValueProto> fields) {
            this.fields = fields;
        }

        public Map<String, ValueProto> getFields() {
            return fields;
        }
    }

    public final Snapshot snapshot;

    public DocumentResult(Snapshot snapshot) {
        this.snapshot = snapshot;
    }

    public Snapshot getSnapshot() {
        return snapshot;
    }
}
