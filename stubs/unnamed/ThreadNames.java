// Stand-in for gRPC's GrpcUtil.getThreadFactory (shortened to ThreadNames in this app): daemon
// threads named by the format and a running number.
package unnamed;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

public final class ThreadNames {
    private ThreadNames() {
    }

    public static ThreadFactory factory(String nameFormat) {
        AtomicLong count = new AtomicLong();
        return runnable -> {
            Thread thread = new Thread(runnable, String.format(java.util.Locale.ROOT, nameFormat, count.getAndIncrement()));
            // Threads here are always daemons, while gRPC's getThreadFactory takes the daemon flag
            // from its caller.
            thread.setDaemon(true);
            return thread;
        };
    }
}
