package unnamed;

import java.util.Map;

/** Stand-in for Firebase Functions' HttpsCallableResult: the raw result map and its mapper. */
public final class MappedResult {
    public final Mapper mapper;
    public final Map fields;

    public MappedResult(Mapper mapper, Map fields) {
        this.mapper = mapper;
        this.fields = fields;
    }
}
