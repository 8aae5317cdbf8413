// Stand-in for a datatransport critical section (library fragment qg2): without a network the upload
// is planned again on the uploader's work scheduler for the next attempt.
package unnamed;

import java.util.concurrent.Callable;

public class qg2 implements Callable {
    public final g71 uploader;
    public final ga request;
    public final int attempt;

    public qg2(g71 uploader, ga request, int attempt) {
        this.uploader = uploader;
        this.request = request;
        this.attempt = attempt;
    }

    @Override
    public Object call() {
        ((x4) uploader.e).O(request, attempt + 1, false);
        return null;
    }
}
