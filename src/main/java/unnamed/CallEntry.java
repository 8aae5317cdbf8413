/*
 * Immutable record of one caller from a calls snapshot. It keeps the parsed fields as given and
 * answers one question: whether the call still rings.
 */
package unnamed;

/**
 * One caller of a "calls" snapshot, as CallParser reads it from an entry of the "x" array.
 * CallHub and CallActionReceiver read it.
 */
public final class CallEntry {
    /** "id": the call's own id, which accept and decline name. */
    public final String id;
    /** "g": the spot the call belongs to. Calls from one spot ring and are spoken together. */
    public final String shop;
    /** "j": the job the call became, which keys its chat log; null while there is none. */
    public final String callerKey;
    /** "jn": the job already taken that this call is near, or null. */
    public final String nearJob;
    /** "st": "wait" while the call still waits for an answer. */
    public final String status;
    /** "nm": the caller's display name. */
    public final String name;
    /** "n": the caller's note, possibly empty. */
    public final String note;
    /** "ans": server time, in ms, by which the call must be answered. */
    public final long createdAt;
    /** "c": where the caller wants the cart, as (lat, lng); null when not sent. */
    public final KeyValuePair shopLoc;
    /** "p": the caller's own position, as (lat, lng); used when "c" is missing. */
    public final KeyValuePair deliverLoc;
    /** "o": what the caller wants to buy, or null. */
    public final OrderDetails details;
    /** "pk": an order ahead that the customer picks up at the cart. */
    public final boolean orderAhead;

    /**
     * Stores every argument as passed, with no checks. The location pairs and order details may be
     * null, and the ids are not validated.
     */
    public CallEntry(String id, String shop, String callerKey, String nearJob, String status,
            String name, String note, long createdAt, KeyValuePair shopLoc,
            KeyValuePair deliverLoc, OrderDetails details, boolean orderAhead) {
        this.id = id;
        this.shop = shop;
        this.callerKey = callerKey;
        this.nearJob = nearJob;
        this.status = status;
        this.name = name;
        this.note = note;
        this.createdAt = createdAt;
        this.shopLoc = shopLoc;
        this.deliverLoc = deliverLoc;
        this.details = details;
        this.orderAhead = orderAhead;
    }

    /** A call rings while it still waits for an answer. */
    public boolean isPending() {
        // The literal comes first, so a null status counts as not pending instead of throwing. Any
        // status other than exactly "wait" ends the ringing.
        return "wait".equals(status);
    }
}
