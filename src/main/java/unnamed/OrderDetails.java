/*
 * Holds a parsed order as immutable references, with optional budget and estimate left null when
 * absent.
 */
package unnamed;

import java.util.ArrayList;

/** What a caller wants to buy (the "o" object of a call entry). */
public final class OrderDetails {
    /** "it": (name, quantity) pairs. */
    public final ArrayList items;
    /** "see": the customer will choose at the cart. */
    public final boolean chooseAtCart;
    /** "b": what the customer means to spend, in baht; null when not given. */
    public final Integer budget;
    /** "est": the price range (low, high), in baht; null when not given. */
    public final KeyValuePair estimate;

    public OrderDetails(ArrayList items, boolean chooseAtCart, Integer budget, KeyValuePair estimate) {
        // The list is stored as given, without a copy, so later changes by the caller show
        // through.
        this.items = items;
        this.chooseAtCart = chooseAtCart;
        this.budget = budget;
        this.estimate = estimate;
    }
}
