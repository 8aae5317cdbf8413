// Stand-in for Cloud Firestore's and the cloud_firestore plugin's shared pieces (renamed in this
// app): the RunAggregationQuery method descriptor built once, the plugin's error reply, and the
// reads the query stand-ins make over the in-memory documents of the FirebaseFirestore stand-in:
// a collection's documents, count/sum/average over them, and a pipeline of a "collection" stage.
package unnamed;

import com.google.firebase.firestore.FirebaseFirestore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Supplier;

public final class FirestoreSupport {
    public static volatile RpcMethod runAggregationQueryMethod;

    private FirestoreSupport() {
    }

    public static void reportError(PigeonReply reply, Exception error) {
        reply.error(error);
    }

    /** The documents directly in the collection at path, in path order. */
    public static List<FirestoreDocument> documentsIn(String collectionPath) {
        FirebaseFirestore firestore = FirebaseFirestore.getInstance();
        List<FirestoreDocument> docs = new ArrayList<>();
        synchronized (firestore) {
            List<String> paths = new ArrayList<>(firestore.documents.keySet());
            java.util.Collections.sort(paths);
            for (String path : paths) {
                int slash = path.lastIndexOf('/');
                if (slash > 0 && path.substring(0, slash).equals(collectionPath)) {
                    docs.add(new FirestoreDocument(path, new HashMap<>(firestore.documents.get(path))));
                }
            }
        }
        return docs;
    }

    /** count, and each field's sum or average under its alias, over a collection. */
    public static Map<String, Object> aggregate(String collectionPath, List<KeyHandle> fields) {
        List<FirestoreDocument> docs = documentsIn(collectionPath);
        HashMap<String, Object> values = new HashMap<>();
        values.put("count", (long) docs.size());
        for (KeyHandle field : fields) {
            if (field instanceof CountField) {
                values.put(field.alias, (long) docs.size());
                continue;
            }
            values.put(field.alias, sumOrAverage(docs, field::fieldPath, field instanceof AverageField));
        }
        return values;
    }

    /** RunAggregationQuery on the request's collection, answered by server alias. */
    public static AggregationResponseMessage runAggregation(AggregationRequestMessage request) {
        AggregationResponseMessage response = new AggregationResponseMessage();
        AggregationQueryMessage query = request.structuredAggregationQuery;
        String collection = request.parent + "/" + query.structuredQuery.collectionId;
        List<FirestoreDocument> docs = documentsIn(collection.startsWith("/") ? collection.substring(1) : collection);
        for (AggregationMessage aggregation : query.aggregations) {
            if (aggregation.count != null) {
                response.aggregateFields.put(aggregation.alias, (long) docs.size());
                continue;
            }
            FieldReferenceMessage field = aggregation.sum != null ? aggregation.sum.field : aggregation.avg.field;
            response.aggregateFields.put(aggregation.alias, sumOrAverage(docs, () -> field.fieldPath, aggregation.sum == null));
        }
        return response;
    }

    /**
     * The sum (a Double) of the numeric values at the field path over docs, or with average their
     * mean, null when none is numeric. The path is read once per document.
     */
    private static Object sumOrAverage(List<FirestoreDocument> docs, Supplier<String> fieldPath, boolean average) {
        double sum = 0;
        int n = 0;
        for (FirestoreDocument doc : docs) {
            Object v = doc.get(fieldPath.get());
            if (v instanceof Number) {
                sum += ((Number) v).doubleValue();
                n++;
            }
        }
        // A sum is always a Double here, even when every summed value is a whole number, unlike
        // Firestore, which gives a Long in that case.
        return average ? (n == 0 ? null : (Object) (sum / n)) : (Object) sum;
    }

    /**
     * Runs a pipeline: each stage is a map with "stage"; a "collection" stage ("path") reads that
     * collection's documents. Other stages are not available here and fail the pipeline.
     */
    public static PipelineSnapshot execute(FirebaseFirestore firestore, List stages, Map options) {
        // The firestore and options arguments are ignored in this stub, and the documents always
        // come from FirebaseFirestore.getInstance(), unlike Firestore, where a pipeline runs
        // against the instance it was made from.
        List<PipelineRow> rows = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Object stage : stages) {
            Map spec = (Map) stage;
            if (!"collection".equals(spec.get("stage"))) {
                throw new IllegalArgumentException("Unsupported pipeline stage: " + spec.get("stage"));
            }
            for (FirestoreDocument doc : documentsIn(String.valueOf(spec.get("path")))) {
                rows.add(new PipelineRow(new PipelineRow.Reference(doc.path), new TimestampValue(now), null, doc.getData()));
            }
        }
        return new PipelineSnapshot(rows, new TimestampValue(now));
    }
}
