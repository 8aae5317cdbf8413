package unnamed;

import java.util.LinkedHashMap;

/** Stand-in for the named options of a Firestore pipeline stage (name to protobuf Value). */
public final class OptionsMap extends LinkedHashMap<String, ValueProto> {
}
