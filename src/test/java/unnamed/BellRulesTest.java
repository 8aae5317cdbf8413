/*
 * Exercises the rule helpers behind the bells using hand-built BellState, BellEntry and ShopInfo
 * values, with no network. bell builds an enabled bell whose id is the first letter of its kind, a
 * colon and the key. cart builds a shop at longitude 100.5 whose keywords come from
 * buildKeywordList. collectUpdates changes the bells it is given, so each ringing step reads the
 * state the previous call left behind.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the bells rest on: distance gate, categories, topics, radius clamps, ringing, push input. */
@RunWith(RobolectricTestRunner.class)
public class BellRulesTest {
    private static BellState state(double lat, double lng) {
        return new BellState(0, 0, new GeoPoint(lat, lng, 1L), null, false, false, 1007);
    }

    private static BellEntry bell(String kind, String key) {
        return new BellEntry(kind.charAt(0) + ":" + key, kind, key, true, 1L, 0L, new HashMap<>(), false, "");
    }

    private static ShopInfo cart(String id, String cat, double lat, Boolean open, Boolean fixed) {
        return new ShopInfo(id, cat, lat, 100.5, open, true, "", fixed, CategoryUtils.buildKeywordList(cat, null));
    }

    @Test
    public void distanceGateStoresThePositionAndTellsAMoveBeyond300m() {
        BellState st = new BellState(0, 0, null, null, false, false, 1023);
        assertEquals(Boolean.FALSE, new DistanceGate(13.75, 100.5).invoke(st));
        assertEquals(13.75, st.me.latitude, 0.0);
        st.bells.add(bell("near", "s1"));
        assertEquals(Boolean.TRUE, new DistanceGate(13.75, 100.5).invoke(st));
        st.target = st.me;
        // 0.002 degrees of latitude is about 222 m, under the 300 m gate; 0.004 degrees is about
        // 445 m and counts as a move.
        assertEquals(Boolean.FALSE, new DistanceGate(13.752, 100.5).invoke(st));
        assertEquals(Boolean.TRUE, new DistanceGate(13.754, 100.5).invoke(st));
    }

    @Test
    public void categoriesNormaliseAndMatchByKeywordAndFilter() throws Exception {
        assertEquals("grill", CategoryUtils.resolveKeyword("sausage"));
        assertEquals("noodle", CategoryUtils.resolveKeyword("noodle"));
        // The primary category comes first, then the extras, trimmed and resolved, with the blank
        // extra dropped. A blank primary still yields one empty entry.
        assertEquals(Arrays.asList("grill", "food", "dessert"),
                CategoryUtils.buildKeywordList("fried", Arrays.asList("rice", " bakery ", "")));
        assertEquals(Arrays.asList(""), CategoryUtils.buildKeywordList("", null));
        // Non-string entries are skipped, so the 7 adds nothing, while curry resolves to food.
        assertEquals(Arrays.asList("food", "coffee"), CategoryUtils.parseKeywords("curry", new JSONArray("[7,\"coffee\"]")));
        ShopInfo shop = new ShopInfo("s", "drink", null, null, null, true, "", null, Arrays.asList("drink", "grill"));
        // The bell key is resolved first, so meatball matches a shop listing grill; an empty key
        // matches nothing.
        assertTrue(CategoryUtils.matchesCategory("meatball", shop));
        assertFalse(CategoryUtils.matchesCategory("", shop));
        // A roam bell refuses a fixed cart and a fixed bell refuses a roaming one; a null
        // (unknown) fixedness is allowed.
        assertFalse(CategoryUtils.allowsStatus("roam", Boolean.TRUE));
        assertFalse(CategoryUtils.allowsStatus("fixed", Boolean.FALSE));
        assertTrue(CategoryUtils.allowsStatus("fixed", null));
    }

    @Test
    public void topicsFollowTheBellsAndJobTopicsFollowFirebasesRule() {
        BellState st = state(13.75, 100.5);
        st.bells.add(bell("open", "s1"));
        st.bells.add(bell("near", "s2"));
        st.favs.add(new Favorite("s2", "", "somtam"));
        BellEntry off = bell("cat", "coffee");
        st.bells.add(BellEntry.copy(off, false, 0L, 0L, null, false, null, 503));
        // The open bell gives shop key s_s1, and the near bell on favourite s2 gives four area
        // keys ending in food. The disabled category bell adds none.
        assertEquals(Arrays.asList("s_s1", "a_1374_10049_food", "a_1374_10050_food", "a_1375_10049_food",
                "a_1375_10050_food"), new java.util.ArrayList<>(CategoryUtils.collectCacheKeys(st)));
        st.me = null;
        assertEquals(Collections.singleton("s_s1"), CategoryUtils.collectCacheKeys(st));

        // Topic names must be 1 to 900 characters drawn from letters, digits and -_.~%, which is
        // the Firebase Cloud Messaging topic rule.
        assertTrue(TopicRules.pattern.matches("jobs_bkk-1.~%"));
        assertFalse(TopicRules.pattern.matches("bad topic!"));
        assertFalse(TopicRules.pattern.matches(""));
        assertFalse(TopicRules.pattern.matches("x".repeat(901)));
    }

    @Test
    public void radiusAndRangeClampToTheirSteps() {
        // Values on an allowed step pass unchanged; others drop to a lower step, for example 250 m
        // to 100 and 4 km to 3.
        assertEquals(500, CategoryUtils.clampRadius(500));
        assertEquals(100, CategoryUtils.clampRadius(250));
        assertEquals(5, CategoryUtils.clampOpenKm(5));
        assertEquals(3, CategoryUtils.clampOpenKm(4));
        Context context = RuntimeEnvironment.getApplication();
        context.getSharedPreferences("renvalia_bells", 0).edit().putString("state", "{\"nearM\":250,\"openKm\":9}").commit();
        // loadState clamps stored values the same way, so 250 and 9 come back as 100 and 3.
        BellState st = BellManager.loadState(context);
        assertEquals(Arrays.asList(100, 3), Arrays.asList(st.nearM, st.openKm));
        // Unreadable state gives the fresh one.
        context.getSharedPreferences("renvalia_bells", 0).edit().putString("state", "{\"bells\":[{}]}").commit();
        assertTrue(BellManager.loadState(context).bells.isEmpty());
    }

    @Test
    public void aBellRingsOncePerVisitAndResetsBeyondTheThreshold() {
        BellState st = state(13.75, 100.5);
        st.bells.add(bell("near", "s1"));
        st.bells.add(bell("open", "s1"));
        // 55 m away: both ring; the near bell goes off after ringing.
        assertEquals(2, CategoryUtils.collectUpdates(st, cart("s1", "", 13.7505, true, null), 10L).size());
        assertFalse(st.bells.get(0).on);
        assertTrue(st.bells.get(1).wo);
        st.bells.set(0, BellEntry.copy(st.bells.get(0), true, 0L, 0L, null, false, null, 503));
        // Still there: no second ring. Between the radius and 180 m: still stamped.
        assertTrue(CategoryUtils.collectUpdates(st, cart("s1", "", 13.7505, true, null), 20L).isEmpty());
        // 13.7515 is about 167 m away, outside the radius but inside 180 m, so the s1 stamp is
        // kept.
        CategoryUtils.collectUpdates(st, cart("s1", "", 13.7515, true, null), 30L);
        assertTrue(st.bells.get(0).intervals.containsKey("s1"));
        // Beyond 180 m the stamp goes, so the next visit rings again.
        CategoryUtils.collectUpdates(st, cart("s1", "", 13.753, true, null), 40L);
        assertFalse(st.bells.get(0).intervals.containsKey("s1"));
        assertEquals(1, CategoryUtils.collectUpdates(st, cart("s1", "", 13.7502, true, null), 50L).size());

        // A roaming-only category bell ignores a fixed cart.
        BellState cats = state(13.75, 100.5);
        cats.bells.add(new BellEntry("c:grill", "cat", "grill", true, 1L, 0L, new HashMap<>(), false, "roam"));
        // fried resolves to grill, so only the cart's fixed flag decides between no ring and one.
        assertTrue(CategoryUtils.collectUpdates(cats, cart("s2", "fried", 13.7501, true, true), 10L).isEmpty());
        assertEquals(1, CategoryUtils.collectUpdates(cats, cart("s2", "fried", 13.7501, true, false), 10L).size());
    }

    @Test
    public void aPushWithoutShopOrPositionIsIgnored() {
        Context context = RuntimeEnvironment.getApplication();
        Map<String, String> data = new HashMap<>();
        data.put("k", "mv");
        data.put("s", "s1");
        data.put("la", "13.75");
        // A missing lo, then a non-numeric lo, both give null.
        assertNull(BellManager.handlePushMessage(context, data));
        data.put("lo", "east");
        assertNull(BellManager.handlePushMessage(context, data));
        data.put("lo", "100.5");
        data.put("k", "close");
        // Even with a valid position, kind close yields null, while mv yields 0.
        assertNull(BellManager.handlePushMessage(context, data));
        data.put("k", "mv");
        assertEquals(Integer.valueOf(0), BellManager.handlePushMessage(context, data));
    }
}
