/*
 * Holds the chat send queue's state and has no methods. The order, payloads and sources fields all
 * share the same message keys. current names the single message in flight, so only one message
 * waits for an ack at a time.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * The outgoing chat queue (CallHub.offerQueue). Messages are sent one at a time in order; the
 * head stays queued until its ack ("cvk" with a = "m") arrives or it is dropped.
 */
public final class OfferQueue {
    public final int kind;
    /** Message keys in sending order. */
    public final ArrayList order = new ArrayList();
    /** The key sent and waiting for its ack, or null. */
    public String current;
    /** key to the "cv"/"m" payload to send. */
    public final HashMap payloads = new HashMap();
    /** key to the chat ("j") the message belongs to. */
    public final HashMap sources = new HashMap();

    public OfferQueue(int kind) {
        this.kind = kind;
    }
}
