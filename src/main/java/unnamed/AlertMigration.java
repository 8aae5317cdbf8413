/*
 * Converts three old alert stores into favourites and armed bells of one BellState in a single
 * pass: followed shops, category alerts and Dart's watched shops. The migrated flag guards the
 * pass, so a second run changes nothing and returns false. Duplicates across stores collapse,
 * because upsertFavorite and arm's id check let each shop or bell appear once.
 */
package unnamed;

import android.content.SharedPreferences;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Moves the alerts of the old app into the bell state, once (state.migrated), as a state function
 * for BellManager.migrateOldAlerts (kind 0). A followed shop (a key of renvalia_follow that is on)
 * becomes a favourite with a "near" and an "open" bell; a category alert (a key of
 * renvalia_cat_alerts that is on) a "cat" bell; each shop Dart still watched (legacyWatch: an id,
 * or a map with id, name and cat) a favourite with a "near" bell. Returns whether it migrated, so
 * the caller clears the old stores only then.
 */
public final class AlertMigration implements StateFunction {
    public final Collection oldAlerts;
    public final SharedPreferences follow;
    public final SharedPreferences categories;
    public final int kind;

    public AlertMigration(Collection oldAlerts, SharedPreferences follow, SharedPreferences categories, int kind) {
        this.oldAlerts = oldAlerts;
        this.follow = follow;
        this.categories = categories;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        BellState state = (BellState) argument;
        if (state.migrated) {
            return Boolean.FALSE;
        }
        // Every bell made in this pass gets the same armedAt time.
        long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : follow.getAll().entrySet()) {
            if (isOn(entry.getValue())) {
                // A followed shop stored as a string gives that string as the favourite's name;
                // any other stored type gives an empty name.
                String name = entry.getValue() instanceof String ? (String) entry.getValue() : "";
                BellManager.upsertFavorite(state, new Favorite(entry.getKey(), name, ""));
                arm(state, "near", entry.getKey(), now);
                arm(state, "open", entry.getKey(), now);
            }
        }
        for (Map.Entry<String, ?> entry : categories.getAll().entrySet()) {
            if (isOn(entry.getValue())) {
                // The stored category key passes through CategoryUtils.resolveKeyword before it
                // keys the bell; an empty result arms nothing.
                arm(state, "cat", CategoryUtils.resolveKeyword(entry.getKey()), now);
            }
        }
        for (Object item : oldAlerts) {
            String id;
            String name = "";
            String cat = "";
            if (item instanceof Map) {
                Map map = (Map) item;
                // A map without an id, or a null item, yields a null id and is skipped. Names or
                // categories that are not strings become empty.
                id = map.get("id") == null ? null : String.valueOf(map.get("id"));
                name = map.get("name") instanceof String ? (String) map.get("name") : "";
                cat = map.get("cat") instanceof String ? (String) map.get("cat") : "";
            } else {
                id = item == null ? null : String.valueOf(item);
            }
            // Empty ids are skipped as well.
            if (id != null && id.length() > 0) {
                BellManager.upsertFavorite(state, new Favorite(id, name, cat));
                arm(state, "near", id, now);
            }
        }
        // Set even when every store was empty, so later runs return false at once.
        state.migrated = true;
        return Boolean.TRUE;
    }

    /** A stored value that counts as an alert that was on. */
    private static boolean isOn(Object value) {
        // For example, true counts and false does not. An empty string set does not count. Any
        // other non-null value, such as a stored name, counts.
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof Set) {
            return !((Set) value).isEmpty();
        }
        return value != null;
    }

    /** Adds the bell switched on, unless a bell with its id is there already. */
    private static void arm(BellState state, String kind, String key, long now) {
        if (key.length() == 0) {
            return;
        }
        // The id is the kind's first letter, a colon and the key, so "near" and shop 42 give
        // "n:42". This is the id the duplicate check below compares.
        String id = kind.charAt(0) + ":" + key;
        for (BellEntry bell : state.bells) {
            if (bell.id.equals(id)) {
                return;
            }
        }
        // A new bell has never fired (firedAt 0), has an empty shop-time map, wo false and an
        // empty filter.
        state.bells.add(new BellEntry(id, kind, key, true, now, 0L, new HashMap<>(), false, ""));
    }
}
