/*
 * Runs a background pass over the stored bell state. It first fills in name and category for
 * favourites lacking them by fetching each shop's JSON from the CDN, then saves the results and
 * refreshes alerts. When a location is stored and bells are enabled, it gathers trucks from the z1
 * cells around it and runs CoverageCheck on state reloaded under BellManager.LOCK. It then saves
 * that state and shows the fired events. The shared allClear flag starts true and is cleared when
 * a cell fetch fails.
 */
package th.renvalia.app;

import android.content.Context;

import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.util.ArrayList;

import org.json.JSONObject;

import unnamed.ApiClient;
import unnamed.BellManager;
import unnamed.BellState;
import unnamed.CategoryUtils;
import unnamed.CharSequenceUtils;
import unnamed.CollectionUtils;
import unnamed.Favorite;
import unnamed.FireEvent;
import unnamed.GeoPoint;
import unnamed.KeyValuePair;
import unnamed.ListUtils;
import unnamed.PendingResult;
import unnamed.CoverageCheck;
import unnamed.ShopInfo;

/**
 * Periodic device-side check that fires bells for trucks around the stored location.
 */
public final class BellSafetyWorker extends Worker {
    public BellSafetyWorker(Context ctx, WorkerParameters p) { super(ctx, p); }
    @Override public Result doWork() {
        Context ctx = getApplicationContext();
        ApiClient api = ApiClient.Companion.getInstance(ctx);
        // Resolve name and category for favourites missing them (at most 30 per run).
        var incompleteFavs = new ArrayList<Favorite>();
        for (Favorite fav : BellManager.loadState(ctx).favs) {
            if (fav.name.isEmpty() || fav.category.isEmpty()) incompleteFavs.add(fav);
        }
        var resolvedFavs = new java.util.ArrayList<Favorite>();
        for (var fav : CollectionUtils.take(incompleteFavs, 30)) {
            JSONObject shopJson = api.fetchFromCdn("/s/" + fav.id + ".json");
            // A failed fetch yields null and the favourite is skipped, so it stays incomplete and
            // is tried again on a later run.
            Favorite resolvedFav = shopJson == null ? null : new Favorite(fav.id, shopJson.optString("nm"),
                    CollectionUtils.first(CategoryUtils.parseKeywords(shopJson.optString("cat"), shopJson.optJSONArray("cs"))));
            if (resolvedFav != null) resolvedFavs.add(resolvedFav);
        }
        if (!resolvedFavs.isEmpty()) {
            BellManager.runWithState(ctx, st -> {
                for (Favorite resolvedFav : resolvedFavs) BellManager.upsertFavorite((BellState) st, resolvedFav);
                return null;
            });
            BellManager.refreshAlerts(ctx);
        }
        BellManager.checkNearbyLocation(ctx);
        BellState st = BellManager.loadState(ctx);
        if (st.me == null || !st.isEnabled()) return Result.success();
        // Example: if radius clamps to 500 m and openKm to 1, the scope is max(900, 580, 1000) =
        // 1000 m.
        double radius = CategoryUtils.clampRadius(st.nearM);
        // Fetch scope: the widest of 1.8× radius, radius + 80 m and the range setting (km).
        double cdnRadius = Math.max(Math.max(radius * 1.8,
                radius + 80), CategoryUtils.clampOpenKm(st.openKm) * 1000.0);
        // fetchTrucksAround sets done to false on a failed cell, and CoverageCheck receives this
        // same object.
        var allClear = new PendingResult();
        allClear.done = true;
        var trucks = fetchTrucksAround(api, st.me, cdnRadius, allClear);
        var safety = new CoverageCheck(trucks, allClear, cdnRadius);
        ArrayList<FireEvent> events;
        // State is reloaded inside the lock rather than reusing st, so the check and the save act
        // on the latest state, and BellWatchWorker, which takes the same lock, cannot interleave
        // its writes.
        synchronized (BellManager.LOCK) {
            BellState current = BellManager.loadState(ctx);
            events = (ArrayList<FireEvent>) safety.invoke(current);
            BellManager.saveState(ctx, current);
        }
        for (var e : events) android.util.Log.i("Bells", "safety check fired " + e.bell.id);
        BellManager.showFiredAlerts(ctx, events);
        return Result.success();
    }

    /** Collects every truck in the z1 cells covering center±radius. Clears allClear when a cell could not be
     *  fetched, so the result is not taken as a complete picture of the area. */
    private static java.util.ArrayList<ShopInfo> fetchTrucksAround(ApiClient api, GeoPoint center, double radius,
                                                                   PendingResult allClear) {
        // 1 lat deg ≈ 111,320 m; 1 lng deg ≈ 111,320×cos(lat). cos clamped ≥0.2 guards the poles.
        double dLat = radius / 111320.0;
        // Example: at latitude 60° cos is 0.5, so a 1000 m radius gives dLat ≈ 0.0090° and dLng ≈
        // 0.0180°.
        double dLng = radius / (111320.0 * Math.max(0.2, Math.cos(Math.toRadians(center.latitude))));
        var cells = new java.util.LinkedHashSet<String>();
        // The centre and the four corners of the ±radius box are sampled; samples in one cell
        // collapse in the ordered set, with the centre cell first.
        for (var offset : ListUtils.listOf(new KeyValuePair(0.0, 0.0),
                                  new KeyValuePair(dLat, dLng),
                                  new KeyValuePair(dLat, -dLng),
                                  new KeyValuePair(-dLat, dLng),
                                  new KeyValuePair(-dLat, -dLng))) {
            // Snap to the 0.2° z1 grid in micro-degrees, shifted to non-negative values.
            long lat = Math.round((center.latitude + (Double) offset.first) * 1E06);
            long lng = Math.round((center.longitude + (Double) offset.second) * 1E06);
            // Example: latitude 13.75 and longitude 100.5 give 103750000/200000 → 518 and
            // 280400000/200000 → 1402, so the key is z1:518:1402.
            cells.add("z1:" + Math.floorDiv(lat + 90000000L, 200000L) + ":"
                    + Math.floorDiv(lng + 179900000L, 200000L));
        }
        var trucks = new java.util.ArrayList<ShopInfo>();
        // At most 4 cells are fetched.
        for (var cell : CollectionUtils.take(cells, 4)) {
            // Splitting z1:518:1402 on ':' gives z1, 518 and 1402, so parts 1 and 2 form
            // /z1/518/1402.json.
            var cellParts = CharSequenceUtils.split(cell, new char[]{':'});
            JSONObject cellJson = api.fetchFromCdn("/z1/" + cellParts.get(1) + "/" + cellParts.get(2) + ".json");
            // Only a failed fetch clears allClear; a cell whose JSON lacks the x array counts as
            // fetched but empty.
            if (cellJson == null) { allClear.done = false; continue; }
            var arr = cellJson.optJSONArray("x");
            if (arr == null) continue;
            for (int i = 0, n = arr.length(); i < n; i++) {
                JSONObject truck = arr.optJSONObject(i); if (truck == null) continue;
                var pos = truck.optJSONArray("pos");
                // A truck gets coordinates only when o is 1 and pos holds at least two values;
                // otherwise both are null.
                boolean located = truck.optInt("o") == 1 && pos != null && pos.length() >= 2;
                var cs = CategoryUtils.parseKeywords(truck.optString("cat"), truck.optJSONArray("cs"));
                // The flag after the name is true when fx is 1 or an sp key is present.
                trucks.add(new ShopInfo(truck.optString("id"), CollectionUtils.first(cs),
                        located ? pos.optDouble(0) : null, located ? pos.optDouble(1) : null, located,
                        false, truck.optString("nm"), truck.optInt("fx") == 1 || truck.has("sp"), cs));
            }
        }
        return trucks;
    }
}
