/*
 * A predicate that matches either bells or favourites against one favourite's id.
 */
package unnamed;

/**
 * A predicate for ListUtils.removeWhere when a favourite is dropped: kind 0 matches the shop's own
 * bells ("near" and "open" bells keyed by its id), kind 1 the favourite itself.
 */
public final class ItemMatcher implements StateFunction {
    public final Favorite item;
    public final int kind;

    public ItemMatcher(Favorite item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        switch (this.kind) {
            case 0: {
                BellEntry bell = (BellEntry) argument;
                // "cat" bells are skipped because their key is a category, not a shop id.
                return !bell.kind.equals("cat") && bell.key.equals(item.id);
            }
            default:
                // Every kind other than 0 takes this branch and casts its argument to Favorite.
                return ((Favorite) argument).id.equals(item.id);
        }
    }
}
