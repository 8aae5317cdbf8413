// Stand-in for Firestore's CustomClassMapper (shortened to ObjectMapper in this app): a Java
// object becomes plain maps, lists, strings, numbers and booleans. Gson does the work.
package unnamed;

import com.google.gson.Gson;

public final class ObjectMapper {
    private static final Gson GSON = new Gson();

    private ObjectMapper() {
    }

    public static Object convert(Object value, MapperOptions options) {
        // options is ignored, and Gson reads every number back as a Double, whereas Firestore's
        // mapper gives int and long values as Long.
        return GSON.fromJson(GSON.toJsonTree(value), Object.class);
    }
}
