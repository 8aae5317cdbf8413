/*
 * A state function for the bell store. It first stores any favourite that came with it, then finds
 * the bell by its built id. Switching off keeps the bell and clears only its on flag. Switching on
 * builds a fresh bell, runs it over the given carts and sets it on.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

/**
 * Dart's bellArm as a state function: stores the favourite when one comes with it, then switches
 * the bell of kind ("near", "open" or "cat") and key on or off. Its id is the kind's first letter,
 * a colon and the key (category keys normalised), as loadState rebuilds it. A bell switched on
 * first sees the carts Dart shows on the map without ringing, so it rings for what comes next,
 * not for what is already there.
 */
public final class FavoriteToggle implements StateFunction {
    public final Favorite favorite;
    public final String kind;
    public final String key;
    public final boolean on;
    public final List carts;
    public final String filter;

    public FavoriteToggle(Favorite favorite, String kind, String key, boolean on, List carts, String filter) {
        this.favorite = favorite;
        this.kind = kind;
        this.key = key;
        this.on = on;
        this.carts = carts;
        this.filter = filter;
    }

    @Override
    public Object invoke(Object argument) {
        BellState state = (BellState) argument;
        long now = System.currentTimeMillis();
        if (favorite != null) {
            // Runs before the key checks, so the favourite is stored even when the call then
            // returns FALSE.
            BellManager.upsertFavorite(state, favorite);
        }
        String bellKey = kind.equals("cat") ? CategoryUtils.resolveKeyword(key) : key;
        // An empty kind or key yields no id, so nothing is switched.
        if (kind.length() == 0 || bellKey.length() == 0) {
            return Boolean.FALSE;
        }
        // For example, kind "near" and key "s42" give "n:s42"; "cat" and "near" never clash since
        // they start with different letters.
        String id = kind.charAt(0) + ":" + bellKey;
        int index = -1;
        for (int i = 0; i < state.bells.size(); i++) {
            if (state.bells.get(i).id.equals(id)) {
                index = i;
                break;
            }
        }
        // Switching off a bell that does not exist still returns TRUE; nothing is added.
        if (!on) {
            if (index >= 0) {
                // Mask 503 replaces only on.
                state.bells.set(index, BellEntry.copy(state.bells.get(index), false, 0L, 0L, null, false, null, 503));
            }
            return Boolean.TRUE;
        }
        // Any filter other than "roam" or "fixed" becomes "", which stores no filter.
        String flt = filter.equals("roam") || filter.equals("fixed") ? filter : "";
        // When a bell is re-armed, the time it last rang carries over; a new bell starts at 0.
        long firedAt = index >= 0 ? state.bells.get(index).firedAt : 0L;
        // The new bell starts with an empty map and off, so earlier stamps are dropped and only
        // what the carts stamp below is kept.
        BellEntry bell = new BellEntry(id, kind, bellKey, false, now, firedAt, new HashMap<>(), false, flt);
        for (Object cart : carts) {
            bell = (BellEntry) CategoryUtils.updateRecord(state, bell, (ShopInfo) cart, now).first;
        }
        // Mask 487 replaces on and armedAt and keeps what the carts stamped.
        bell = BellEntry.copy(bell, true, now, 0L, null, false, null, 487);
        // An existing bell is replaced in place, keeping the list order; a new one goes to the
        // end.
        if (index >= 0) {
            state.bells.set(index, bell);
        } else {
            state.bells.add(bell);
        }
        return Boolean.TRUE;
    }
}
