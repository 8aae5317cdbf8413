/*
 * Turns JSON call snapshots into CallSnapshot and CallEntry objects and builds the short texts
 * shown for them, with each text helper choosing an English or a non-English form through its
 * boolean flag. parseSnapshot walks the "x" entries, uses parseLocation for both coordinate arrays
 * and builds OrderDetails from each "o" object, then reads the event ids and the top-level
 * counters. describeRequest turns OrderDetails back into one sentence and uses formatRange for the
 * price estimate. compassDirection, estimateMinutes and formatDistance turn coordinates and metres
 * into a heading, a bounded arrival time and a rounded distance. The only field is a static final
 * pattern, so there is no mutable state.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class CallParser {
    /**
     * A regular expression whose first group is anchored by ^ and puts a negative lookahead after
     * its first alternative, so that word matches only when none of the listed continuations
     * follow it.
     */
    public static final TextPattern THAI_PREFIX_PATTERN = new TextPattern("^(\u0e19\u0e49\u0e33(?!\u0e1e\u0e23\u0e34\u0e01|\u0e08\u0e34\u0e49\u0e21|\u0e22\u0e33|\u0e15\u0e01)|\u0e0a\u0e32|\u0e01\u0e32\u0e41\u0e1f|\u0e42\u0e01\u0e42\u0e01\u0e49|\u0e19\u0e21|\u0e42\u0e0b\u0e14\u0e32|\u0e42\u0e04\u0e49\u0e01|\u0e40\u0e1b\u0e4a\u0e1b\u0e0b\u0e35\u0e48|\u0e2a\u0e21\u0e39\u0e17\u0e15\u0e35\u0e49)|\u0e1b\u0e31\u0e48\u0e19|\u0e41\u0e01\u0e49\u0e27");

    /**
     * Both ends are cast to Number, so a non-numeric end makes the cast throw. Equal int values
     * collapse to one number: (40, 40) gives "40". Otherwise spelled-out English gives "40 to 60",
     * spelled-out non-English puts a word between the ends, and the short form is "40–60" with an
     * en dash. Unequal ends are printed by concatenating the objects themselves, so Double ends
     * keep their decimals.
     */
    public static String formatRange(KeyValuePair range, boolean spelledOut, boolean english) {
        if (((Number) range.first).intValue() == ((Number) range.second).intValue()) {
            return String.valueOf(((Number) range.first).intValue());
        }
        if (spelledOut) {
            if (english) {
                return range.first + " to " + range.second;
            }
            return range.first + " \u0e16\u0e36\u0e07 " + range.second;
        }
        return range.first + "\u2013" + range.second;
    }

    /**
     * Keys must match exactly, including case. Any other key, empty ones included, returns null,
     * so callers must handle a missing text. A null key makes the string switch throw.
     */
    public static String quickReply(String key, boolean english) {
        switch (key) {
            case "v_5min":
                if (english) {
                    return "Arriving in 5 minutes";
                }
                return "\u0e2d\u0e35\u0e01 5 \u0e19\u0e32\u0e17\u0e35\u0e16\u0e36\u0e07";
            case "v_going":
                if (english) {
                    return "On my way";
                }
                return "\u0e01\u0e33\u0e25\u0e31\u0e07\u0e44\u0e1b";
            case "v_traffic":
                if (english) {
                    return "A bit of traffic";
                }
                return "\u0e23\u0e16\u0e15\u0e34\u0e14\u0e19\u0e34\u0e14\u0e2b\u0e19\u0e48\u0e2d\u0e22";
            case "v_here":
                if (english) {
                    return "I'm here";
                }
                return "\u0e21\u0e32\u0e16\u0e36\u0e07\u0e41\u0e25\u0e49\u0e27";
            case "v_where":
                if (english) {
                    return "Where are you exactly?";
                }
                return "\u0e2d\u0e22\u0e39\u0e48\u0e15\u0e23\u0e07\u0e44\u0e2b\u0e19?";
            case "c_seecar":
                if (english) {
                    return "I can see your cart";
                }
                return "\u0e40\u0e2b\u0e47\u0e19\u0e23\u0e16\u0e41\u0e25\u0e49\u0e27";
            case "c_waiting":
                if (english) {
                    return "I'm waiting at the meeting point";
                }
                return "\u0e23\u0e2d\u0e2d\u0e22\u0e39\u0e48\u0e17\u0e35\u0e48\u0e08\u0e38\u0e14\u0e19\u0e31\u0e14\u0e41\u0e25\u0e49\u0e27";
            case "c_711":
                if (english) {
                    return "I'm in front of 7-Eleven";
                }
                return "\u0e2d\u0e22\u0e39\u0e48\u0e2b\u0e19\u0e49\u0e32\u0e40\u0e0b\u0e40\u0e27\u0e48\u0e19";
            case "c_callme":
                if (english) {
                    return "Feel free to call me";
                }
                return "\u0e42\u0e17\u0e23\u0e2b\u0e32\u0e44\u0e14\u0e49\u0e40\u0e25\u0e22";
            case "c_2min":
                if (english) {
                    return "Give me 2 minutes";
                }
                return "\u0e02\u0e2d\u0e40\u0e27\u0e25\u0e32 2 \u0e19\u0e32\u0e17\u0e35";
            case "pv_making":
                if (english) {
                    return "Making it now";
                }
                return "\u0e01\u0e33\u0e25\u0e31\u0e07\u0e17\u0e33\u0e43\u0e2b\u0e49";
            case "pv_ready":
                if (english) {
                    return "Ready, come and pick it up";
                }
                return "\u0e1e\u0e23\u0e49\u0e2d\u0e21\u0e41\u0e25\u0e49\u0e27 \u0e21\u0e32\u0e23\u0e31\u0e1a\u0e44\u0e14\u0e49\u0e40\u0e25\u0e22";
            case "pv_wait":
                if (english) {
                    return "Just a moment, please";
                }
                return "\u0e23\u0e2d\u0e2a\u0e31\u0e01\u0e04\u0e23\u0e39\u0e48\u0e19\u0e30";
            case "pc_atshop":
                if (english) {
                    return "I'm at the shop";
                }
                return "\u0e16\u0e36\u0e07\u0e23\u0e49\u0e32\u0e19\u0e41\u0e25\u0e49\u0e27";
            case "pc_walking":
                if (english) {
                    return "I'm walking over";
                }
                return "\u0e01\u0e33\u0e25\u0e31\u0e07\u0e40\u0e14\u0e34\u0e19\u0e44\u0e1b";
            case "pc_later":
                if (english) {
                    return "I'll be a little late";
                }
                return "\u0e02\u0e2d\u0e40\u0e25\u0e37\u0e48\u0e2d\u0e19\u0e2a\u0e31\u0e01\u0e04\u0e23\u0e39\u0e48";
            default:
                return null;
        }
    }

    /**
     * Uses a flat approximation: the longitude difference is scaled by cos(lat1) so the east and
     * north offsets share comparable degree units. Identical points give atan2(0, 0) = 0, which
     * maps to north.
     */
    public static String compassDirection(double lat1, double lon1, double lat2, double lon2, boolean english) {
        double east = Math.cos(Math.toRadians(lat1)) * (lon2 - lon1);
        double north = lat2 - lat1;
        // Bearing in degrees, shifted half a sector so each of the 8 sectors is centred on its direction
        double bearing = ((Math.toDegrees(Math.atan2(east, north)) + 360) % 360.0d) + 22.5d;
        double sectorSize = 45.0d;
        // Example: a point due east gives atan2 = 90, so the bearing is 112.5 and the index is 2.
        // A raw bearing of 350 becomes 372.5 and index 8, which the % 8 wraps back to north.
        int i = ((int) (bearing / sectorSize)) % 8;
        // Both arrays must keep the same clockwise order starting at north, because one index
        // selects from either array.
        String[] thaiNames = {"\u0e17\u0e34\u0e28\u0e40\u0e2b\u0e19\u0e37\u0e2d",
                "\u0e17\u0e34\u0e28\u0e15\u0e30\u0e27\u0e31\u0e19\u0e2d\u0e2d\u0e01\u0e40\u0e09\u0e35\u0e22\u0e07\u0e40\u0e2b\u0e19\u0e37\u0e2d",
                "\u0e17\u0e34\u0e28\u0e15\u0e30\u0e27\u0e31\u0e19\u0e2d\u0e2d\u0e01",
                "\u0e17\u0e34\u0e28\u0e15\u0e30\u0e27\u0e31\u0e19\u0e2d\u0e2d\u0e01\u0e40\u0e09\u0e35\u0e22\u0e07\u0e43\u0e15\u0e49",
                "\u0e17\u0e34\u0e28\u0e43\u0e15\u0e49",
                "\u0e17\u0e34\u0e28\u0e15\u0e30\u0e27\u0e31\u0e19\u0e15\u0e01\u0e40\u0e09\u0e35\u0e22\u0e07\u0e43\u0e15\u0e49",
                "\u0e17\u0e34\u0e28\u0e15\u0e30\u0e27\u0e31\u0e19\u0e15\u0e01",
                "\u0e17\u0e34\u0e28\u0e15\u0e30\u0e27\u0e31\u0e19\u0e15\u0e01\u0e40\u0e09\u0e35\u0e22\u0e07\u0e40\u0e2b\u0e19\u0e37\u0e2d"};
        String[] englishNames = {"north", "north-east", "east", "south-east", "south", "south-west", "west", "north-west"};
        if (english) {
            return englishNames[i];
        }
        return thaiNames[i];
    }

    /**
     * Example: 3000 m gives 3 × 1.4 / 18 × 60 = 14 minutes, which is returned as 16. Zero or any
     * negative distance returns 2. From roughly 12.3 km on, the result is capped at 60.
     */
    public static int estimateMinutes(double distance) {
        // Meters scaled by 1.4 at 18 km/h, in minutes; two minutes are added and the result kept within 2..60
        double minutes = (distance < 0.0d ? 0.0d : distance) / 1000.0d * 1.4d / 18.0d * 60.0d;
        if (!Double.isNaN(minutes)) {
            // Math.round returns a long, so values outside the int range are saturated first
            // instead of being cut by the cast.
            int rounded = minutes > 2.147483647E9 ? Integer.MAX_VALUE
                    : minutes < -2.147483648E9 ? Integer.MIN_VALUE : (int) Math.round(minutes);
            return RangeUtils.clamp(rounded + 2, 2, 60);
        }
        // Only a NaN distance reaches this point, and it bypasses the clamp.
        DefaultObjectConstructor.throwIllegalArgument("Cannot round NaN value.");
        return 0;
    }

    /**
     * Builds up to four clauses in a fixed order (wanted items, the choose-at-cart note, the price
     * estimate, the budget) and skips each absent part. The clauses are joined with ", " in
     * English or a single space otherwise. With nothing set, the result is the join of an empty
     * list. items is read without a null check, so details.items must not be null.
     */
    public static String describeRequest(OrderDetails details, boolean english) {
        Number budget = details.budget;
        KeyValuePair estimate = details.estimate;
        boolean chooseAtCart = details.chooseAtCart;
        ArrayList list = new ArrayList<>();
        ArrayList items = details.items;
        if (english) {
            if (!items.isEmpty()) {
                // Each item is rendered through ItemTransform before joining; the two languages
                // pass different ItemTransform arguments and separators.
                list.add("wants ".concat(CollectionUtils.joinToString(items, ", ", null, null, new ItemTransform(15), 30)));
            }
            if (chooseAtCart) {
                list.add("will choose at the cart");
            }
            if (estimate != null) {
                // The estimate uses the spelled-out form, so (40, 60) reads "about 40 to 60 baht".
                // The budget below is truncated to an int.
                list.add("about " + formatRange(estimate, true, true) + " baht");
            }
            if (budget != null) {
                list.add("will spend about " + budget.intValue() + " baht");
            }
            return CollectionUtils.joinToString(list, ", ", null, null, null, 62);
        }
        if (!items.isEmpty()) {
            list.add("\u0e2d\u0e22\u0e32\u0e01\u0e44\u0e14\u0e49 ".concat(CollectionUtils.joinToString(items, " ", null, null, new ItemTransform(16), 30)));
        }
        if (chooseAtCart) {
            list.add("\u0e02\u0e2d\u0e14\u0e39\u0e17\u0e35\u0e48\u0e2b\u0e19\u0e49\u0e32\u0e23\u0e49\u0e32\u0e19\u0e01\u0e48\u0e2d\u0e19");
        }
        if (estimate != null) {
            list.add("\u0e1b\u0e23\u0e30\u0e21\u0e32\u0e13 " + formatRange(estimate, true, false) + " \u0e1a\u0e32\u0e17");
        }
        if (budget != null) {
            list.add("\u0e08\u0e30\u0e0b\u0e37\u0e49\u0e2d\u0e1b\u0e23\u0e30\u0e21\u0e32\u0e13 " + budget.intValue()
                    + " \u0e1a\u0e32\u0e17");
        }
        return CollectionUtils.joinToString(list, " ", null, null, null, 62);
    }

    /**
     * Needs at least two entries, and both the first and second must be numeric; otherwise the
     * result is null.
     */
    public static KeyValuePair parseLocation(JSONArray coords) {
        if (coords != null && coords.length() >= 2) {
            // optDouble falls back to NaN for a missing or non-numeric entry, so NaN serves as the
            // reject marker. [13.7, 100.5] gives (13.7, 100.5), and any further entries are
            // ignored.
            double lat = coords.optDouble(0, Double.NaN);
            double lng = coords.optDouble(1, Double.NaN);
            if (!Double.isNaN(lat) && !Double.isNaN(lng)) {
                return new KeyValuePair(Double.valueOf(lat), Double.valueOf(lng));
            }
        }
        return null;
    }

    /**
     * A missing "x" yields no calls. A missing "ev" yields no event ids and a null key. "now" and
     * "jobs" default to 0 and "max" to 3. Entries that are not objects or lack a non-empty "id"
     * are skipped, so the call list can be shorter than the array.
     */
    public static CallSnapshot parseSnapshot(JSONObject json) {
        String id;
        String key;
        JSONArray entries = json.optJSONArray("x");
        if (entries == null) {
            entries = new JSONArray();
        }
        ArrayList calls = new ArrayList();
        int length = entries.length();
        for (int i = 0; i < length; i++) {
            JSONObject entry = entries.optJSONObject(i);
            if (entry != null && (id = entry.optString("id")) != null && id.length() != 0) {
                String groupId = entry.optString("g");
                // A missing or empty group id falls back to the call's own id, so every call has a
                // group id.
                if (groupId.length() == 0) {
                    groupId = id;
                }
                // JSON null and the empty string both become Java null, here and for the job name,
                // so callers need only one absence check.
                String jobId = entry.isNull("j") ? null : entry.optString("j");
                if (jobId != null && jobId.length() == 0) {
                    jobId = null;
                }
                String jobName = entry.isNull("jn") ? null : entry.optString("jn");
                if (jobName != null && jobName.length() == 0) {
                    jobName = null;
                }
                // Status defaults to "wait" when absent. Name and note default to "", and the
                // answered time to 0.
                String status = entry.optString("st", "wait");
                String displayName = entry.optString("nm");
                String note = entry.optString("n");
                long answered = entry.optLong("ans");
                KeyValuePair customerLocation = parseLocation(entry.optJSONArray("c"));
                KeyValuePair providerLocation = parseLocation(entry.optJSONArray("p"));
                JSONObject order = entry.optJSONObject("o");
                OrderDetails orderDetails = null;
                if (order != null) {
                    JSONArray items = order.optJSONArray("it");
                    if (items == null) {
                        items = new JSONArray();
                    }
                    ArrayList itemList = new ArrayList();
                    int itemCount = items.length();
                    for (int j = 0; j < itemCount; j++) {
                        JSONArray item = items.optJSONArray(j);
                        if (item != null) {
                            // An item is kept only with a non-empty name after
                            // CharSequenceUtils.trim and a quantity above 0. ["tea", 2] is kept;
                            // ["tea", 0] and a missing quantity (read as 0) are dropped.
                            String itemName = CharSequenceUtils.trim(item.optString(0)).toString();
                            int quantity = item.optInt(1, 0);
                            if (itemName.length() > 0) {
                                if (quantity > 0) {
                                    itemList.add(new KeyValuePair(itemName, Integer.valueOf(quantity)));
                                }
                            }
                        }
                    }
                    JSONArray est = order.optJSONArray("est");
                    // Unlike parseLocation, this needs exactly two entries, and non-numeric entries
                    // become 0 through optInt.
                    KeyValuePair estimate = est != null && est.length() == 2 ? new KeyValuePair(Integer.valueOf(est.optInt(0)), Integer.valueOf(est.optInt(1))) : null;
                    // A missing, zero or negative "b" means no budget, stored as null.
                    int budget = order.optInt("b", 0);
                    Integer budgetValue = budget > 0 ? Integer.valueOf(budget) : null;
                    // The flag accepts either the number 1 or the boolean true.
                    boolean isPickupByUser = order.optInt("see", 0) == 1 || order.optBoolean("see", false);
                    orderDetails = new OrderDetails(itemList, isPickupByUser, budgetValue, estimate);
                }
                // The last flag is true only when "pk" reads as the integer 1.
                calls.add(new CallEntry(id, groupId, jobId, jobName, status, displayName, note, answered, customerLocation, providerLocation, orderDetails, entry.optInt("pk", 0) == 1));
            }
        }
        JSONObject event = json.optJSONObject("ev");
        ArrayList eventIds = new ArrayList();
        if (event != null) {
            JSONArray ids = event.optJSONArray("ids");
            if (ids != null) {
                int idCount = ids.length();
                for (int i = 0; i < idCount; i++) {
                    // Missing or empty ids in "ids" are dropped.
                    String eventId = ids.optString(i);
                    if ((eventId == null || eventId.length() <= 0) ? false : true) {
                        eventIds.add(eventId);
                    }
                }
            }
            // The single "id" is appended after the list entries without deduplication, so an id
            // present in both places appears twice.
            String singleId = event.optString("id");
            if (singleId != null) {
                if (!(singleId.length() > 0)) {
                    singleId = null;
                }
                if (singleId != null) {
                    eventIds.add(singleId);
                }
            }
        }
        long now = json.optLong("now");
        int jobs = json.optInt("jobs");
        int maxJobs = json.optInt("max", 3);
        // An empty or absent "k", or no "ev" object at all, gives a null key.
        if (event != null && (key = event.optString("k")) != null) {
            if (key.length() == 0) {
                key = null;
            }
        } else {
            key = null;
        }
        return new CallSnapshot(now, jobs, maxJobs, calls, key, eventIds);
    }

    /**
     * Below 1000 m the value is rounded to the nearest 10 m with a floor of 10. For example, 3 m
     * gives 10, 994 m gives 990, and 996 m gives 1000, which still prints in metres. Negative
     * input also lands here and prints 10.
     */
    public static String formatDistance(double meters, boolean english) {
        if (meters < 1000.0d) {
            long round = Math.round(meters / 10.0d) * 10;
            if (round < 10) {
                round = 10;
            }
            if (english) {
                return round + " meters";
            }
            return round + " \u0e40\u0e21\u0e15\u0e23";
        }
        // Locale.ROOT keeps a dot as the decimal separator whatever the device locale, so 1234 m
        // prints "1.2".
        String format = String.format(Locale.ROOT, "%.1f", Arrays.copyOf(new Object[]{Double.valueOf(meters / 1000.0d)}, 1));
        if (english) {
            return format.concat(" kilometers");
        }
        return format.concat(" \u0e01\u0e34\u0e42\u0e25\u0e40\u0e21\u0e15\u0e23");
    }
}
