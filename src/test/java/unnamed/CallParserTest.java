/*
 * Pins CallParser's pure helpers: formatting of ranges, distances, compass directions and minutes,
 * quick replies, order descriptions, and snapshot parsing with its defaults. The boolean flags
 * choose the wording, and true gives the English strings checked here. parseSnapshot reads the
 * server's short JSON keys into a CallSnapshot of CallEntry callers, each with its OrderDetails.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.json.JSONObject;
import org.junit.Test;

public class CallParserTest {
    @Test
    public void formatsAndRanges() {
        // Equal ends compare as ints; otherwise spelled out or with a dash.
        assertEquals("3", CallParser.formatRange(new KeyValuePair(3.0, 3.4), true, true));
        assertEquals("20 to 40", CallParser.formatRange(new KeyValuePair(20, 40), true, true));
        // The second flag picks a word over a dash, as the next line shows. With the third flag
        // false, a different joining word is used.
        assertEquals("20 \u0e16\u0e36\u0e07 40", CallParser.formatRange(new KeyValuePair(20, 40), true, false));
        assertEquals("20\u201340", CallParser.formatRange(new KeyValuePair(20, 40), false, true));
        // Minutes at 18 km/h over 1.4 x the distance, plus two, kept within 2..60.
        assertEquals(7, CallParser.estimateMinutes(1000));
        // A negative distance comes out below the floor and is raised to 2; 1e7 m is held at 60.
        assertEquals(2, CallParser.estimateMinutes(-50));
        assertEquals(60, CallParser.estimateMinutes(1e7));
        // NaN is rejected rather than clamped.
        assertThrows(IllegalArgumentException.class, () -> CallParser.estimateMinutes(Double.NaN));
        // Metres to the nearest 10 (at least 10) below 1 km, then km with one decimal.
        assertEquals("10 meters", CallParser.formatDistance(4, true));
        // 994 rounds down to 990 and 995 rounds up to 1000. Both stay in metres because the input
        // is below 1 km.
        assertEquals("990 meters", CallParser.formatDistance(994, true));
        assertEquals("1000 meters", CallParser.formatDistance(995, true));
        assertEquals("2.3 kilometers", CallParser.formatDistance(2340, true));
        assertEquals("2.3 \u0e01\u0e34\u0e42\u0e25\u0e40\u0e21\u0e15\u0e23", CallParser.formatDistance(2340, false));
        assertEquals("east", CallParser.compassDirection(13.0, 100.0, 13.0, 100.1, true));
        // A tiny step west with a larger step north still reads as north.
        assertEquals("north", CallParser.compassDirection(13.0, 100.0, 13.1, 99.9999, true));
        assertEquals("south-west", CallParser.compassDirection(13.0, 100.0, 12.9, 99.9, true));
        assertEquals("On my way", CallParser.quickReply("v_going", true));
        // An unknown quick-reply key gives null.
        assertNull(CallParser.quickReply("nope", true));
        OrderDetails order = new OrderDetails(new java.util.ArrayList(Arrays.asList(new KeyValuePair("tea", 2),
                new KeyValuePair("cake", 1))), true, 100, new KeyValuePair(40, 60));
        // An item with a count of one is named without its count. The choose-at-cart phrase, the
        // estimate range and the budget follow in that order.
        assertEquals("wants 2 tea, cake, will choose at the cart, about 40 to 60 baht, will spend about 100 baht",
                CallParser.describeRequest(order, true));
        // An order with no items, no flag and no amounts gives an empty string.
        assertEquals("", CallParser.describeRequest(new OrderDetails(new java.util.ArrayList(), false, null, null), true));
    }

    @Test
    public void snapshotFieldsAndDefaults() throws Exception {
        CallSnapshot snap = CallParser.parseSnapshot(new JSONObject("{\"now\":5,\"jobs\":1,\"x\":["
                + "{\"id\":\"a\",\"j\":\"\",\"ans\":9,\"c\":[1,2],\"p\":[3],\"pk\":1,"
                + "\"o\":{\"it\":[[\" tea \",2],[\"\",1],[\"x\",0]],\"est\":[1,2,3],\"b\":0,\"see\":true}},"
                + "{\"id\":\"b\",\"g\":\"s\",\"j\":\"job\",\"st\":\"acc\",\"o\":{\"est\":[\"q\",5],\"b\":80,\"see\":1}},"
                + "{\"id\":\"\"},7],\"ev\":{\"k\":\"\",\"ids\":[\"a\",\"\",\"a\"],\"id\":\"b\"}}"));
        assertEquals(5, snap.at);
        assertEquals(1, snap.dot);
        assertEquals(3, snap.cap);
        assertNull(snap.endReason);
        // ev.ids keeps the duplicate "a", drops the empty id and appends ev.id. The empty k gives
        // no endReason.
        assertEquals(Arrays.asList("a", "a", "b"), snap.agent);
        // The entry with an empty id and the bare number 7 are skipped, which leaves two callers.
        assertEquals(2, snap.callers.size());
        CallEntry a = (CallEntry) snap.callers.get(0);
        // The group defaults to the id, an empty job to null, the status to "wait".
        assertEquals("a", a.shop);
        assertNull(a.callerKey);
        assertTrue(a.isPending());
        assertEquals(9, a.createdAt);
        assertEquals(Arrays.asList(1.0, 2.0), Arrays.asList(a.shopLoc.first, a.shopLoc.second));
        assertNull(a.deliverLoc);
        assertTrue(a.orderAhead);
        // Of the three items, the blank name and the zero count are dropped, and the surviving
        // name is trimmed.
        assertEquals(1, a.details.items.size());
        assertEquals("tea", ((KeyValuePair) a.details.items.get(0)).first);
        // A three-element est is not read as a range, and a budget of 0 becomes null.
        assertNull(a.details.estimate);
        assertNull(a.details.budget);
        assertTrue(a.details.chooseAtCart);
        CallEntry b = (CallEntry) snap.callers.get(1);
        assertEquals("s", b.shop);
        assertEquals("job", b.callerKey);
        assertFalse(b.isPending());
        // Without pk, orderAhead is false.
        assertFalse(b.orderAhead);
        // A non-numeric first element of est is read as 0, and a see of 1 counts as true.
        assertEquals(Arrays.asList(0, 5), Arrays.asList(b.details.estimate.first, b.details.estimate.second));
        assertEquals(Integer.valueOf(80), b.details.budget);
        assertTrue(b.details.chooseAtCart);
    }
}
