package unnamed;

import java.util.LinkedHashMap;

/** Stand-in for the field map of a Firestore pipeline stage. */
public final class StageFields extends LinkedHashMap<String, ValueProto> {
}
