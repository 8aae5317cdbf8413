// Stand-in for the reply side of the cloud_firestore plugin's Pigeon calls (library fragment): the
// reply values (the result goes first) and the callback that takes them, or the error.
package unnamed;

import java.util.ArrayList;

public class PigeonReply {
    public interface Callback {
        void reply(Object values);
    }

    public final ArrayList values = new ArrayList();
    public final Callback callback;

    public PigeonReply(Callback callback) {
        this.callback = callback;
    }

    /** The plugin's error reply: the error's class, message and cause. */
    public void error(Throwable error) {
        ArrayList reply = new ArrayList();
        reply.add(error.getClass().getSimpleName());
        reply.add(error.getMessage());
        reply.add(error.getCause() != null ? error.getCause().toString() : null);
        callback.reply(reply);
    }
}
