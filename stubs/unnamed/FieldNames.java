// Stand-in for Firestore's reserved field paths (shortened to FieldNames in this app): the create
// time, update time and document name fields.
package unnamed;

public final class FieldNames {
    public static final java.util.List<String> CREATE_TIME = java.util.Collections.singletonList("__create_time__");
    public static final java.util.List<String> UPDATE_TIME = java.util.Collections.singletonList("__update_time__");
    public static final java.util.List<String> NAME = java.util.Collections.singletonList("__name__");

    private FieldNames() {
    }
}
