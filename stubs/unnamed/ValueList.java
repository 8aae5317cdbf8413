package unnamed;

import java.util.ArrayList;

/** Stand-in for a list of Firestore protobuf Values (a stage's arguments). */
public final class ValueList extends ArrayList<ValueProto> {
}
