/*
 * Static helpers that decide when a shop should trigger one of the user's alert entries ("bells")
 * and which cache keys to load for them. Category keywords are first normalized through
 * keywordToCategory, and the configured near radius through clampRadius. isWithinRange and
 * updateRecord then apply the same category, status-filter and distance tests. collectUpdates and
 * expandRadius rewrite BellState.bells in place via replaceAll, so callers see the new entries on
 * the shared state. collectCacheKeys reads the same enabled bells plus the user location to build
 * "s_" keys for shops and "a_" keys for category and grid-cell pairs.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;

public abstract class CategoryUtils {

    /**
     * Allowed near radii in meters; clampRadius turns any other configured value into 100.
     */
    public static final List<Integer> radii = ListUtils.listOf(new Integer[]{100, 200, 300, 500, 1000});
    public static final List<Integer> openKmSteps = ListUtils.listOf(new Integer[]{1, 3, 5});
    public static final List<String> categoryKeys = ListUtils.listOf(new String[]{"food", "noodle", "grill", "dessert", "icecream", "fruit", "drink", "coffee", "other"});
    /**
     * Maps sub-type keywords onto one of the categoryKeys, for example "somtam" and "curry" both
     * resolve to "food"; keywords missing here resolve to themselves.
     */
    public static final Map<String, String> keywordToCategory;
    public static final Map<String, String> categoryNamesThai;
    public static final Map<String, String> categoryNamesEnglish;
    public static final Map<String, String> categoryEmojis;

    static {
        //noinspection unchecked
        keywordToCategory = MapUtils.mapOf(new KeyValuePair[]{new KeyValuePair("sausage", "grill"), new KeyValuePair("meatball", "grill"), new KeyValuePair("fried", "grill"), new KeyValuePair("rice", "food"), new KeyValuePair("chicken_rice", "food"), new KeyValuePair("somtam", "food"), new KeyValuePair("porridge", "food"), new KeyValuePair("curry", "food"), new KeyValuePair("dimsum", "food"), new KeyValuePair("seafood", "food"), new KeyValuePair("thai_dessert", "dessert"), new KeyValuePair("snack", "dessert"), new KeyValuePair("roti", "dessert"), new KeyValuePair("bakery", "dessert"), new KeyValuePair("fresh", "other")});
        //noinspection unchecked
        categoryNamesThai = MapUtils.mapOf(new KeyValuePair[]{new KeyValuePair("food", "อาหาร"), new KeyValuePair("noodle", "ก๋วยเตี๋ยว"), new KeyValuePair("grill", "ปิ้งย่าง/ของทอด"), new KeyValuePair("dessert", "ขนม"), new KeyValuePair("icecream", "ไอศกรีม"), new KeyValuePair("fruit", "ผลไม้"), new KeyValuePair("drink", "เครื่องดื่ม"), new KeyValuePair("coffee", "กาแฟ/ชา"), new KeyValuePair("other", "อื่น ๆ")});
        //noinspection unchecked
        categoryNamesEnglish = MapUtils.mapOf(new KeyValuePair[]{new KeyValuePair("food", "food"), new KeyValuePair("noodle", "noodles"), new KeyValuePair("grill", "grilled & fried"), new KeyValuePair("dessert", "desserts & bakery"), new KeyValuePair("icecream", "ice cream"), new KeyValuePair("fruit", "fruit"), new KeyValuePair("drink", "drinks"), new KeyValuePair("coffee", "coffee & tea"), new KeyValuePair("other", "other")});
        // Pairs each categoryKeys entry, in order, with the string at the same position in the
        // second list.
        categoryEmojis = MapUtils.toMap(CollectionUtils.zip(categoryKeys, ListUtils.listOf(new String[]{"\ud83c\udf5b", "\ud83c\udf5c", "\ud83c\udf62", "\ud83e\uddc1", "\ud83c\udf66", "\ud83c\udf49", "\ud83e\uddcb", "\u2615", "\ud83c\udf7d\ufe0f"})));
    }

    /**
     * Does nothing unless the location accuracy reaches the same far threshold updateRecord uses;
     * otherwise every bell is replaced by the result of a RadiusExpandOperator built from the
     * accuracy, state and nearIds.
     */
    public static void expandRadius(double accuracyMeters, final BellState bellState, Set<String> nearIds) {
        double radiusMeters = clampRadius(bellState.nearM);
        // Example: radius 100 gives max(180, 180) = 180 m; radius 500 gives max(900, 580) = 900 m.
        double threshold = Math.max(radiusMeters * 1.8d, radiusMeters + 80.0d);
        if (accuracyMeters < threshold) {
            return;
        }
        bellState.bells.replaceAll(new RadiusExpandOperator(accuracyMeters, bellState, nearIds));
    }

    /**
     * Tells whether any enabled near or cat bell still waiting on this shop would accept it at the
     * current distance. A missing location, missing coordinates or a shop marked closed always
     * gives false.
     */
    public static boolean isWithinRange(BellState bellState, ShopInfo shop) {
        GeoPoint userLoc = bellState.me;
        String shopId = shop.id;
        Double shopLat = shop.latitude;
        Double shopLng = shop.longitude;

        // isOpen of null is not treated as closed; only an explicit FALSE rejects the shop.
        if (userLoc == null || shopLat == null || shopLng == null || ArgumentUtils.areEqual(shop.isOpen, Boolean.FALSE)) {
            return false;
        }
        List<BellEntry> list = bellState.bells;
        Iterator<BellEntry> it = list.iterator();
        while (it.hasNext()) {
            BellEntry entry = it.next();
            // Disabled bells, and bells whose intervals already hold this shop id, are skipped.
            if (entry.on) {
                Map<String, Long> map = entry.intervals;
                if (!map.containsKey(shopId)) {
                    String kind = entry.kind;
                    String value = entry.key;
                    if ((ArgumentUtils.areEqual(kind, "near") && ArgumentUtils.areEqual(value, shopId))
                            || (ArgumentUtils.areEqual(kind, "cat") && matchesCategory(value, shop) && allowsStatus(entry.filter, shop.isFixed))) {
                        // the first matching entry decides
                        double distance = GeoMath.distanceMeters(userLoc.latitude, userLoc.longitude, shopLat, shopLng) - (shop.exactLocation ? 0.0d : 80.0d);
                        // Accepts up to 400 m beyond the clamped radius. Example: radius 100,
                        // inexact location, measured 560 m gives 480 m, within 500, so true.
                        return distance <= clampRadius(bellState.nearM) + 400.0d;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Resolves both sides through resolveKeyword, so the entry "rice" matches a shop whose
     * category is "curry" since both become "food". An entry resolving to an empty string never
     * matches.
     */
    public static boolean matchesCategory(String entryCategory, ShopInfo shop) {
        String resolvedCategory = resolveKeyword(entryCategory);
        if (resolvedCategory.length() == 0) {
            return false;
        }
        // Falls back to shop.categories only when the primary category differs; that list must not
        // be null.
        if (!resolveKeyword(shop.category).equals(resolvedCategory)) {
            List<String> list = shop.categories;
            if (!list.isEmpty()) {
                Iterator<String> it = list.iterator();
                do {
                    if (!it.hasNext()) {
                        return false;
                    }
                } while (!resolveKeyword(it.next()).equals(resolvedCategory));
                return true;
            }
            return false;
        }
        return true;
    }

    /**
     * Builds a deduplicated, order-keeping keyword list: the resolved primary keyword first, then
     * each trimmed and resolved list item. Example: ("rice", ["curry", " noodle "]) gives ["food",
     * "noodle"].
     */
    public static List<String> buildKeywordList(String str, List<String> list) {
        LinkedHashSet keywords = new LinkedHashSet();
        String resolved = resolveKeyword(str);
        // Empty resolved keywords are dropped rather than added to the set.
        if(resolved.length() <=  0) {
            resolved = null;
        }
        if(resolved != null) {
            keywords.add(resolved);
        }
        if (list != null) {
            Iterator<String> it = list.iterator();
            while (it.hasNext()) {
                String resolvedItem = resolveKeyword(CharSequenceUtils.trim(it.next()).toString());
                if(resolvedItem.length() <=  0) {
                    resolvedItem = null;
                }
                if(resolvedItem != null) {
                    keywords.add(resolvedItem);
                }
            }
        }
        // When nothing survived, the unresolved input is returned as a one-element list, even if
        // it is empty.
        return keywords.isEmpty() ? ListUtils.listOf(str) : CollectionUtils.toList(keywords);
    }

    /**
     * Keeps only the String elements of the JSON array, skipping numbers, objects and nulls, then
     * builds the list as buildKeywordList does; a null array yields just the category.
     */
    public static List<String> parseKeywords(String category, JSONArray extra) {
        List<String> list = null;
        if (extra != null) {
            IndexRange range = RangeUtils.until(0, extra.length());
            ArrayList arrayList = new ArrayList();
            Iterator iterator = range.iterator();
            while (true) {
                RangeIterator indices = (RangeIterator) iterator;
                if (!indices.hasMore) {
                    break;
                }
                Object item = extra.opt(indices.nextInt());
                String str = item instanceof String ? (String) item : null;
                if (str != null) {
                    arrayList.add(str);
                }
            }
            list = arrayList;
        }
        return buildKeywordList(category, list);
    }

    /**
     * Filter "roam" rejects shops known to be fixed, "fixed" rejects shops known not to be fixed;
     * any other filter, and a null isFixed, passes. status must not be null.
     */
    public static boolean allowsStatus(String status, Boolean isFixed) {
        if (status.equals("roam") && ArgumentUtils.areEqual(isFixed, Boolean.TRUE)) {
            return false;
        }
        return !status.equals("fixed") || !ArgumentUtils.areEqual(isFixed, Boolean.FALSE);
    }

    /**
     * Example: nearM 250 becomes 100, nearM 500 stays 500.
     */
    public static int clampRadius(int meters) {
        return radii.contains(meters) ? meters : 100;
    }

    /**
     * Passing through unmapped keywords lets category keys such as "noodle" resolve to themselves.
     */
    public static String resolveKeyword(String keyword) {
        String category = keywordToCategory.get(keyword);
        return category == null ? keyword : category;
    }

    /**
     * Entries are replaced in place on bellState.bells. The operator adds any fire events to the
     * returned list.
     */
    public static ArrayList collectUpdates(final BellState bellState, final ShopInfo shop, final long now) {
        final ArrayList events = new ArrayList();
        bellState.bells.replaceAll(new EntryUpdateOperator(bellState, shop, now, events));
        return events;
    }

    /**
     * The open-shop range in km: any range other than 1, 3 or 5 km becomes 3 km.
     */
    public static int clampOpenKm(int km) {
        return openKmSteps.contains(km) ? km : 3;
    }

    /**
     * Computes the next state of one bell for one shop update, returning the entry (new or
     * unchanged) paired with a FireEvent or null. Near and cat bells fire inside the radius, are
     * cleared beyond a wider threshold and left alone in between; open bells fire when the shop
     * opens within the open range.
     */
    public static KeyValuePair updateRecord(BellState bellState, BellEntry bellEntry, ShopInfo shopInfo, long now) {
        Double distance;
        String kind = bellEntry.kind;
        String target = bellEntry.key;
        boolean enabled = bellEntry.on;
        Map<String, Long> lastFire = bellEntry.intervals;
        String shopId = shopInfo.id;
        Boolean isOpen = shopInfo.isOpen;
        Double lng = shopInfo.longitude;
        Double lat = shopInfo.latitude;
        GeoPoint loc = bellState.me;

        if (loc != null && lat != null && lng != null) {
            distance = GeoMath.distanceMeters(loc.latitude, loc.longitude, lat, lng);
        } else {
            distance = null;
        }
        // Shops without an exact location get 80 m of benefit when tested against the far and open
        // limits.
        double slack = shopInfo.exactLocation ? 0.0 : 80;
        double radiusMeters = clampRadius(bellState.nearM);
        // The gap between radiusMeters and nearThreshold keeps a shop near the edge from being
        // cleared and re-fired. Example radius 200: fire at 200 m or less, clear only beyond 360 m
        // after slack.
        double nearThreshold = Math.max(radiusMeters * 1.8d, radiusMeters + 80.0d);

        // Checked before the general match so a category bell whose status filter rejects the shop
        // never fires or clears.
        if (ArgumentUtils.areEqual(kind, "cat") && matchesCategory(target, shopInfo) && !allowsStatus(bellEntry.filter, shopInfo.isFixed)) {
            return new KeyValuePair(bellEntry, null);
        }

        if ((ArgumentUtils.areEqual(kind, "near") && ArgumentUtils.areEqual(target, shopId)) || (ArgumentUtils.areEqual(kind, "cat") && matchesCategory(target, shopInfo))) {
            // An explicitly closed shop has its record removed; the remaining map becomes an empty
            // map, a singleton or the copied map depending on how many records stay.
            if (ArgumentUtils.areEqual(isOpen, Boolean.FALSE)) {
                LinkedHashMap remaining = new LinkedHashMap<String, Long>(lastFire);
                remaining.remove(shopId);
                Map trimmed = Collections.emptyMap();
                int size = remaining.size();
                if (size != 0) {
                    if (size != 1) {
                        trimmed = remaining;
                    } else {
                        Map.Entry entry = (Map.Entry) remaining.entrySet().iterator().next();
                        trimmed = Collections.singletonMap(entry.getKey(), entry.getValue());
                    }
                }
                return new KeyValuePair(BellEntry.copy(bellEntry, false, 0L, 0L, trimmed, false, null, 447), null);
            }
            // Without a distance nothing can be decided, so the entry is kept as is.
            if (distance == null) {
                return new KeyValuePair(bellEntry, null);
            }
            // Records the time for this shop, copying the map first when it is not empty.
            if (distance <= radiusMeters) {
                Map<String, Long> finalLastFire = lastFire;
                if (finalLastFire.isEmpty()) {
                    finalLastFire = Collections.singletonMap(shopId, now);
                } else {
                    finalLastFire = new LinkedHashMap<String , Long>(lastFire);
                    finalLastFire.put(shopId, now);
                }
                // keep only entries from the last 12 hours
                Map result = new LinkedHashMap();
                for (Map.Entry entry : finalLastFire.entrySet()) {
                    if (now - ((Number) entry.getValue()).longValue() <= 43200000L) {
                        result.put(entry.getKey(), entry.getValue());
                    }
                }

                // Above 40 records, the entries are sorted with EntryComparator(2) and only the
                // first 40 are kept, in a map sized for them with a minimum capacity of 16.
                if (result.size() > 40) {
                    Iterable keepEntries = CollectionUtils.take(CollectionUtils.sortedWith(result.entrySet(), new EntryComparator(2)), 40);
                    int capacity = MapUtils.mapCapacity(IterableUtils.sizeOrDefault(keepEntries, 10));
                    int initialCapacity = capacity < 16 ? 16 : capacity;
                    Map resultData = new LinkedHashMap(initialCapacity);
                    for (Map.Entry entry : (Iterable<Map.Entry>) keepEntries) {
                        resultData.put(entry.getKey(), entry.getValue());
                    }
                    result = resultData;
                }
                BellEntry updatedBellEntry = BellEntry.copy(bellEntry, false, 0L, 0L, result, false, null, 447);
                // The check uses the map from before this update, so a shop already recorded does
                // not fire again while its record lasts; disabled bells still keep records.
                if (!enabled || lastFire.containsKey(shopId)) {
                    return new KeyValuePair(updatedBellEntry, null);
                }
                // The event carries the raw distance, not the slack-adjusted one.
                BellEntry firedEntry = BellEntry.copy(updatedBellEntry, false, 0L, now, null, false, null, 471);
                return new KeyValuePair(firedEntry, new FireEvent(firedEntry, shopInfo, distance));
            }
            // Example with radius 200 and an inexact location: 450 m gives 370, above 360, so the
            // record is removed; 430 m gives 350 and the entry is kept.
            if (distance - slack > nearThreshold) {
                LinkedHashMap remaining = new LinkedHashMap<String, Long>(lastFire);
                remaining.remove(shopId);
                Map trimmed = Collections.emptyMap();
                int size = remaining.size();
                if (size != 0) {
                    if (size != 1) {
                        trimmed = remaining;
                    } else {
                        Map.Entry entry = (Map.Entry) remaining.entrySet().iterator().next();
                        trimmed = Collections.singletonMap(entry.getKey(), entry.getValue());
                    }
                }
                return new KeyValuePair(BellEntry.copy(bellEntry, false, 0L, 0L, trimmed, false, null, 447), null);
            }
            // Between the radius and the far threshold the entry is returned unchanged.
            return new KeyValuePair(bellEntry, null);
        }

        // Open bells target one shop id and are only evaluated once its open state is known.
        if (ArgumentUtils.areEqual(kind, "open") && ArgumentUtils.areEqual(target, shopId) && isOpen != null) {
            // An unknown distance counts as in range. Example: openKm 2 clamps to 3, so 3000 m; an
            // inexact location at 3050 m gives 2970, in range.
            boolean inRange = isOpen.equals(Boolean.TRUE) && (distance == null || distance - slack <= clampOpenKm(bellState.openKm) * 1000.0);
            if (inRange && !bellEntry.wo && enabled) {
                BellEntry openedEntry = BellEntry.copy(bellEntry, false, 0L, now, null, true, null, 343);
                return new KeyValuePair(openedEntry, new FireEvent(openedEntry, shopInfo, distance));
            }
            // Without a fire, the entry is still copied with inRange passed in the argument where
            // the fired copy passes true.
            return new KeyValuePair(BellEntry.copy(bellEntry, false, 0L, 0L, null, inRange, null, 383), null);
        }
        return new KeyValuePair(bellEntry, null);
    }

    /**
     * Builds the cache keys needed for the enabled bells: "s_" plus the target for open bells, and
     * "a_" grid-cell keys for each resolved keyword from cat bells and from the favorite that a
     * near bell points to.
     */
    public static Set collectCacheKeys(BellState bellState) {
        Set<String> merged = new LinkedHashSet();
        Set<String> keywords = new LinkedHashSet();
        for (BellEntry bellEntry : (List<BellEntry>) bellState.bells) {
            if (bellEntry.on) {
                String kind = bellEntry.kind;
                String target = bellEntry.key;
                // Dispatches on kind by hash code; each branch confirms with equals before acting.
                int kindHash = kind.hashCode();
                if (kindHash != 98262) {
                    if (kindHash != 3377192) {
                        if (kindHash == 3417674 && kind.equals("open")) {
                            // All "s_" keys are added in this loop, so they come before every "a_"
                            // key in the ordered result.
                            merged.add("s_".concat(target));
                        }
                    } else if (kind.equals("near")) {
                        Favorite favorite = null;
                        // Only the first favorite with the bell's id is used; a missing favorite
                        // or null category adds no keyword.
                        Iterator<Favorite> it = bellState.favs.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            Favorite candidate = it.next();
                            if (ArgumentUtils.areEqual(candidate.id, target)) {
                                favorite = candidate;
                                break;
                            }
                        }

                        if (favorite != null) {
                            String category = favorite.category;
                            if (category != null) {
                                String resolved = resolveKeyword(category);
                                if(resolved.length() <=  0) {
                                    resolved = null;
                                }
                                if(resolved != null) {
                                    keywords.add(resolved);
                                }
                            }
                        }
                    }
                } else if (kind.equals("cat")) {
                    String resolved = resolveKeyword(target);
                    if(resolved.length() <=  0) {
                        resolved = null;
                    }
                    if(resolved != null) {
                        keywords.add(resolved);
                    }
                }
            }
        }
        GeoPoint geoPoint = bellState.me;

        // Grid keys need both a user location and at least one keyword; otherwise only "s_" keys
        // are returned.
        if (geoPoint != null && !keywords.isEmpty()) {
            GeoPoint central = geoPoint;
            // search box around the user, split into 0.01 degree cells
            double searchRadius = clampRadius(bellState.nearM) + 400.0;
            // 111320 meters per degree of latitude. Example: radius 100 gives 500 m, about 0.00449
            // degrees.
            double latRadius = searchRadius / 111320.0;
            // Longitude degrees shrink with cos(latitude); the 0.2 floor caps the widening near
            // the poles.
            double lngRadius = searchRadius / (Math.max(0.2, Math.cos(Math.toRadians(central.latitude))) * 111320.0);
            double minLat = central.latitude - latRadius;
            double maxLat = central.latitude + latRadius;

            ArrayList<KeyValuePair> cells = new ArrayList<>();

            // Example: latitude 13.7563 with 0.00449 degrees spans 13.7518 to 13.7608, cells 1375
            // to 1376, two rows; Math.floor keeps negative coordinates in the right cell.
            long minLatCell = (long) Math.floor(minLat * 100.0);
            long maxLatCell = (long) Math.floor(maxLat * 100.0);
            if (minLatCell <= maxLatCell) {
                long latCell = minLatCell;
                while (true) {
                    // The longitude cell range is the same for every row.
                    long minLngCell = (long) Math.floor((central.longitude - lngRadius) * 100.0);
                    long maxLngCell = (long) Math.floor((central.longitude + lngRadius) * (double) 100);
                    if (minLngCell <= maxLngCell) {
                        long lngCell = minLngCell;
                        while (true) {
                            cells.add(new KeyValuePair(Long.valueOf(latCell), Long.valueOf(lngCell)));
                            if (lngCell == maxLngCell) {
                                break;
                            } else {
                                lngCell++;
                            }
                        }
                    }
                    if (latCell == maxLatCell) {
                        break;
                    } else {
                        latCell++;
                    }
                }
            }
            // Every keyword is paired with every cell, so the key count is keywords times cells.
            Iterator<String> keywordIterator = keywords.iterator();
            while (keywordIterator.hasNext()) {
                String keyword = keywordIterator.next();

                for (KeyValuePair cell : cells) {
                    merged.add("a_" + ((Number) cell.first).longValue() + "_" + ((Number) cell.second).longValue() + "_" + keyword);
                }
            }
        }

        Iterator it = merged.iterator();
        // An empty result returns the empty set and a single key returns a singleton set; otherwise
        // insertion order is kept.
        if (!it.hasNext()) {
            return Collections.emptySet();
        }
        Object first = it.next();
        if (!it.hasNext()) {
            return Collections.singleton(first);
        }
        LinkedHashSet result = new LinkedHashSet();
        result.add(first);
        while (it.hasNext()) {
            result.add(it.next());
        }
        return result;
    }

}
