package unnamed;

import androidx.work.WorkRequest;
import androidx.work.impl.model.WorkSpec;

import java.util.LinkedHashSet;
import java.util.UUID;

/**
 * Passes the id, spec and tag set straight to WorkRequest.
 */
public final class TaggedRequest extends WorkRequest {
   public TaggedRequest(UUID id, WorkSpec spec, LinkedHashSet tags) {
      super(id, spec, tags);
   }
}
