package unnamed;

import io.flutter.plugin.common.MethodChannel;

import th.renvalia.app.MainActivity;

/**
 * A step run for one MainActivity on its main thread. Kind 26 (CallHub.broadcast) hands a call
 * event, as JSON text, to Dart through the activity's channel as method "event"; nothing is sent
 * before the channel is set up.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final MainActivity activity;
    public final Object argument;

    public ActivityTask(int kind, MainActivity activity, Object argument) {
        this.kind = kind;
        this.activity = activity;
        this.argument = argument;
    }

    @Override
    public void run() {
        MethodChannel ch = activity.channel;
        if (ch != null) ch.invokeMethod("event", argument);
    }
}
