// Stand-in for a datatransport critical section (library fragment qg2): without a network the upload
// is planned again on the uploader's work scheduler for the next attempt.
package unnamed;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;

import java.util.concurrent.Callable;

public class qg2 implements Callable {
    public final Uploader uploader;
    public final TransportContext request;
    public final int attempt;

    public qg2(Uploader uploader, TransportContext request, int attempt) {
        this.uploader = uploader;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public Object call() {
        ((x4) uploader.workScheduler).O(request, attempt + 1, false);
        return null;
    }
}
