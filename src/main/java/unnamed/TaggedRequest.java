package unnamed;

import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * Passes the id, spec and tag set straight to ln2.
 */
public final class TaggedRequest extends ln2 {
   public TaggedRequest(UUID id, on2 spec, LinkedHashSet tags) {
      super(id, spec, tags);
   }
}
