/*
 * Formats one (name, quantity) pair as text, choosing the word order by kind.
 */
package unnamed;

/**
 * Text for one ordered item, a (name, quantity) pair, in CollectionUtils.joinToString. Kind 14
 * is the notification form ("name ×2"), 15 the spoken English form ("2 name") and 16 the spoken
 * Thai form ("name 2"). A single item is named without its quantity.
 */
public final class ItemTransform implements StateFunction {
    public final int kind;

    public ItemTransform(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        KeyValuePair item = (KeyValuePair) argument;
        String name = (String) item.first;
        // The second value must be a Number; intValue truncates a fractional quantity.
        int quantity = ((Number) item.second).intValue();
        // For example, ("Pad Thai", 1) gives "Pad Thai" in every kind.
        if (quantity == 1) return name;
        switch (kind) {
            case 14:
                // ("Pad Thai", 2) gives "Pad Thai ×2".
                return name + " \u00d7" + quantity;
            case 15:
                return quantity + " " + name;
            // Any kind other than 14 or 15 uses the Thai order, e.g. "Pad Thai 2".
            default:
                return name + " " + quantity;
        }
    }
}
