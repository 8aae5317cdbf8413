/*
 * Wraps MainActivity work that must run on a given thread. invoke returns the answer to a
 * bell-clear or job-push query, and run pushes a call event to Dart. Inside invoke only kind 1 is
 * tested, so every other kind takes the job-push branch; run ignores kind.
 */
package unnamed;

import io.flutter.plugin.common.MethodChannel;

import th.renvalia.app.MainActivity;

/**
 * A step run for one MainActivity. Kinds 1 and 2 are kind 4 calls run on its executor (invoke):
 * 1 "bellsClear" removes every bell, favourite and watch and answers the new bell status; 2
 * "jobPushState" answers the job-push topic and whether it is among the subscribed topics.
 * Kind 26, on its main thread, (CallHub.broadcast) hands a call
 * event, as JSON text, to Dart through the activity's calls channel as method "event"; nothing is
 * sent before the channel is set up.
 */
public final class ActivityTask implements Runnable, NoArgFunction {
    public final int kind;
    public final MainActivity activity;
    public final Object argument;

    /**
     * Used for the invoke kinds, so argument stays null.
     */
    public ActivityTask(MainActivity activity, int kind) {
        this(kind, activity, null);
    }

    public ActivityTask(int kind, MainActivity activity, Object argument) {
        this.kind = kind;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public Object invoke() {
        if (kind == 1) {
            // The clearing goes through BellManager.runWithState, and refreshAlerts and
            // buildStatusMap run only after it, so they see the emptied bells, favourites and
            // watches.
            BellManager.runWithState(activity, new StateFunction() {
                @Override
                public Object invoke(Object value) {
                    BellState state = (BellState) value;
                    state.bells.clear();
                    state.favs.clear();
                    state.watches.clear();
                    return Unit.INSTANCE;
                }
            });
            BellManager.refreshAlerts(activity);
            return BellManager.buildStatusMap(activity);
        }
        String topic = activity.getApplicationContext().getSharedPreferences("rk_job_push", 0).getString("topic", null);
        // A missing topic answers subscribed false without loading the bell state.
        boolean subscribed = topic != null && BellManager.loadState(activity).topics.contains(topic);
        return MapUtils.mapOf(new KeyValuePair("topic", topic), new KeyValuePair("subscribed", subscribed));
    }

    @Override
    public void run() {
        // Reading the field once makes the null check and the call use the same channel object.
        MethodChannel ch = activity.callsChannel;
        if (ch != null) ch.invokeMethod("event", argument);
    }
}
