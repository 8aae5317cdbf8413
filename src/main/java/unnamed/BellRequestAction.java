/*
 * Runs one Flutter method-channel request against the state held by BellManager, with caseId,
 * fixed at construction, choosing the operation. Most cases read arguments from the MethodCall and
 * turn missing strings into "". They change the stored state either through
 * BellManager.runWithState or inside a block synchronized on BellManager.LOCK that loads, edits
 * and saves it. They then call refreshAlerts and return buildStatusMap, so the caller gets the
 * state after the change. Case 5 returns a match count, case 6 returns TRUE, and the default case
 * manages the push topic kept in the "rk_job_push" preferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import io.flutter.plugin.common.MethodCall;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import th.renvalia.app.MainActivity;

public final class BellRequestAction implements NoArgFunction {
    /**
     * Selects the branch of invoke: 0 to 6 pick the matching case, and any other value falls
     * through to the topic update.
     */
    public final int caseId;
    public final MethodCall call;
    public final MainActivity activity;

    public BellRequestAction(MethodCall methodCall, MainActivity mainActivity, int caseId) {
        this.caseId = caseId;
        this.call = methodCall;
        this.activity = mainActivity;
    }

    /**
     * Fills the same fields as the other constructor with the first two parameters swapped, so
     * both behave the same.
     */
    public BellRequestAction(MainActivity mainActivity, MethodCall methodCall, int caseId) {
        this.caseId = caseId;
        this.activity = mainActivity;
        this.call = methodCall;
    }

    @Override
    public final Object invoke() {
        // Only case 4 uses this; it stays null when "openKm" is absent, so the stored value is
        // left alone.
        Integer openKm = null;
        switch (this.caseId) {
            case 0: {
                MainActivity mainActivity = this.activity;
                MethodCall channelCall = this.call;
                // A missing "legacyWatch" list is passed on as an empty list rather than null.
                List list = (List) channelCall.argument("legacyWatch");
                BellManager.migrateOldAlerts(mainActivity, list == null ? Collections.emptyList() : list);
                return BellManager.buildStatusMap(mainActivity);
            }
            case 1: {
                MethodCall channelCall = this.call;
                MainActivity mainActivity = this.activity;
                Map map = (Map) channelCall.argument("fav");
                String kindArg = (String) channelCall.argument("kind");
                String kind = kindArg == null ? "" : kindArg;
                String keyArg = (String) channelCall.argument("key");
                String key = keyArg == null ? "" : keyArg;
                // Only a Boolean true counts as on; null, false or any other value means off.
                boolean on = ArgumentUtils.areEqual(channelCall.argument("on"), Boolean.TRUE);
                Object cartsArg = channelCall.argument("carts");
                List carts = MainActivity.parseShops(cartsArg);
                Favorite favorite;
                // "fav" is optional, and without it the toggle gets a null Favorite.
                // String.valueOf turns a missing id into the text "null", while a missing name or
                // cat becomes "".
                if (map != null) {
                    String id = String.valueOf(map.get("id"));
                    Object name = map.get("name");
                    String nameText = String.valueOf(name == null ? "" : name);
                    Object cat = map.get("cat");
                    String catText = String.valueOf(cat == null ? "" : cat);
                    favorite = new Favorite(id, nameText, catText);
                } else {
                    favorite = null;
                }
                String filterArg = (String) channelCall.argument("flt");
                String filter = filterArg == null ? "" : filterArg;
                // The toggle is applied through runWithState, and alerts are refreshed afterwards
                // whatever it did.
                BellManager.runWithState(mainActivity, new FavoriteToggle(favorite, kind, key, on, carts, filter));
                BellManager.refreshAlerts(mainActivity);
                return BellManager.buildStatusMap(mainActivity);
            }
            case 2: {
                MainActivity mainActivity = this.activity;
                MethodCall channelCall = this.call;
                String fallback = "";
                String idArg = (String) channelCall.argument("id");
                String id = idArg == null ? "" : idArg;
                // The Boolean result of the operation decides only whether alerts are refreshed;
                // the notification for the id is cancelled either way.
                if ((Boolean) BellManager.runWithState(mainActivity, new IdOperation(id, 0))) {
                    BellManager.refreshAlerts(mainActivity);
                }
                // The id is read a second time, and again a missing one becomes "".
                String idAgain = (String) channelCall.argument("id");
                BellManager.cancelNotification(mainActivity, idAgain != null ? idAgain : fallback);
                return BellManager.buildStatusMap(mainActivity);
            }
            case 3: {
                MainActivity mainActivity = this.activity;
                MethodCall channelCall = this.call;
                String idArg = (String) channelCall.argument("id");
                String id = idArg == null ? "" : idArg;
                String nameArg = (String) channelCall.argument("name");
                String name = nameArg == null ? "" : nameArg;
                String catArg = (String) channelCall.argument("cat");
                String cat = catArg != null ? catArg : "";
                Favorite item = new Favorite(id, name, cat);
                boolean on = ArgumentUtils.areEqual(channelCall.argument("on"), Boolean.TRUE);
                // Load, edit and save all happen under BellManager.LOCK, so concurrent requests
                // cannot interleave and lose each other's changes.
                synchronized (BellManager.LOCK) {
                    BellState config = BellManager.loadState(mainActivity);
                    if (on) {
                        BellManager.upsertFavorite(config, item);
                    } else {
                        // Turning off removes matching entries from both the bells and favs lists,
                        // using matcher mode 0 and mode 1 respectively.
                        ListUtils.removeWhere(config.bells, new ItemMatcher(item, 0));
                        ListUtils.removeWhere(config.favs, new ItemMatcher(item, 1));
                    }
                    BellManager.saveState(mainActivity, config);
                }
                if (!on) {
                    // Notifications are keyed by a letter and the id: for id "42" these cancel
                    // "n:42" and "o:42".
                    BellManager.cancelNotification(mainActivity, "near".charAt(0) + ":" + id);
                    BellManager.cancelNotification(mainActivity, "open".charAt(0) + ":" + id);
                }
                BellManager.refreshAlerts(mainActivity);
                return BellManager.buildStatusMap(mainActivity);
            }
            case 4: {
                MainActivity mainActivity = this.activity;
                MethodCall channelCall = this.call;
                // Both limits are optional and accept any Number, which is truncated to int; for
                // example, 2.7 becomes 2.
                Number nearArg = (Number) channelCall.argument("nearM");
                Integer nearM;
                if (nearArg != null) {
                    nearM = nearArg.intValue();
                } else {
                    nearM = null;
                }
                Number openArg = (Number) channelCall.argument("openKm");
                if (openArg != null) {
                    openKm = openArg.intValue();
                }
                synchronized (BellManager.LOCK) {
                    BellState config = BellManager.loadState(mainActivity);
                    // Only supplied values are clamped and stored; an absent one keeps its saved
                    // value.
                    if (nearM != null) {
                        config.nearM = CategoryUtils.clampRadius(nearM);
                    }
                    if (openKm != null) {
                        config.openKm = CategoryUtils.clampOpenKm(openKm);
                    }
                    BellManager.saveState(mainActivity, config);
                }
                BellManager.refreshAlerts(mainActivity);
                return BellManager.buildStatusMap(mainActivity);
            }
            case 5: {
                MainActivity mainActivity = this.activity;
                MethodCall channelCall = this.call;
                Object cartsArg = channelCall.argument("carts");
                List carts = MainActivity.parseShops(cartsArg);
                Number coveredArg = (Number) channelCall.argument("coveredM");
                // A missing covered distance counts as 0.0.
                double coveredM = coveredArg != null ? coveredArg.doubleValue() : 0.0;
                long now = System.currentTimeMillis();
                // The check uses the current wall-clock time. Its result is the list of matches,
                // which are shown as fired alerts and then counted for the return value.
                List matches = (List) BellManager.runWithState(mainActivity, new CoverageCheck(carts, now, coveredM));
                BellManager.showFiredAlerts(mainActivity, matches);
                return matches.size();
            }
            case 6: {
                MethodCall channelCall = this.call;
                MainActivity mainActivity = this.activity;
                Double lat = (Double) channelCall.argument("lat");
                Double lng = (Double) channelCall.argument("lng");
                // The position is applied only when both coordinates are present, and topics are
                // synced only if DistanceGate reports true.
                if (lat != null && lng != null) {
                    double latValue = lat;
                    double lngValue = lng;
                    if ((Boolean) BellManager.runWithState(mainActivity, new DistanceGate(latValue, lngValue))) {
                        BellManager.syncTopics(mainActivity);
                    }
                }
                // TRUE is returned whether or not anything changed.
                return Boolean.TRUE;
            }
            default: {
                // Here the call's whole arguments object is the topic, not an entry in a map.
                Context context = this.activity;
                MethodCall channelCall = this.call;
                Object arguments = channelCall.arguments;
                String topic;
                if (arguments instanceof String) {
                    topic = (String) arguments;
                } else {
                    topic = null;
                }
                // A non-String argument, or one that doesn't match TopicRules.pattern, is treated
                // as no topic, which removes the saved one below.
                if (topic == null || !TopicRules.pattern.matches(topic)) {
                    topic = null;
                }
                // When the topic is unchanged, nothing is written. A sync is tried only when the
                // topic is non-null and missing from the loaded state's topics.
                if (ArgumentUtils.areEqual(topic,
                        context.getApplicationContext().getSharedPreferences("rk_job_push", 0).getString("topic", null))) {
                    if (topic != null && !BellManager.loadState(context).topics.contains(topic)) {
                        try {
                            BellManager.syncTopics(context);
                        } catch (Throwable e) {
                            // Best effort; the topic is unchanged.
                        }
                    }
                } else {
                    // When the topic has changed, the preference is updated first (removed when
                    // null) and the topics are synced afterwards. apply changes the in-memory
                    // preferences at once and writes to disk in the background.
                    SharedPreferences.Editor editor = context.getApplicationContext()
                            .getSharedPreferences("rk_job_push", 0).edit();
                    if (topic == null) {
                        editor.remove("topic");
                    } else {
                        editor.putString("topic", topic);
                    }
                    editor.apply();
                    Object result;
                    // A sync failure is wrapped in a FailureResult and only logged as a warning;
                    // it never reaches the caller.
                    try {
                        BellManager.syncTopics(context);
                        result = Unit.INSTANCE;
                    } catch (Throwable e) {
                        result = new FailureResult(e);
                    }
                    Throwable error = NullChecks.exceptionOrNull(result);
                    if (error != null) {
                        Log.w("JobPush", "topics", error);
                    }
                }
                // This branch always answers null.
                return null;
            }
        }
    }
}
