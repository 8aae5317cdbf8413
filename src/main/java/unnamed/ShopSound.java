/*
 * Plays the notification sound on a dedicated background thread. play posts each cue to the shared
 * handler, which looks the sound up on first use and caches it in a static field.
 */
package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

/**
 * Short sounds the shop screen plays on its cues (kind 0 "shopSound"), on a thread of their own.
 * The app ships no sound files, so every cue plays the device's notification sound; it is looked
 * up once ("shopSoundPrepare") and reused.
 */
public final class ShopSound {
    public static final Handler handler;
    public static volatile Ringtone ringtone;

    static {
        // The thread is started once, when the class loads, and never quits, so the handler stays
        // usable for the whole process.
        HandlerThread thread = new HandlerThread("shop-sound");
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    private ShopSound() {
    }

    /** Looks the sound up; runs on handler. */
    public static Ringtone prepare(Context context) {
        // play calls this only on the handler's thread, so its lookups do not race. A null lookup
        // leaves the cache empty and is retried on the next cue.
        Ringtone current = ringtone;
        if (current == null) {
            current = RingtoneManager.getRingtone(context, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
            if (current != null) {
                current.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_EVENT).build());
            }
            ringtone = current;
        }
        return current;
    }

    public static void play(Context context, final String cue) {
        // The application context is captured so the queued task holds no activity; cue is used
        // only in the log line.
        final Context appContext = context.getApplicationContext();
        handler.post(new Runnable() {
            @Override
            public void run() {
                Ringtone sound = prepare(appContext);
                if (sound == null) {
                    Log.w("ShopSound", "no sound for cue " + cue);
                    return;
                }
                sound.play();
            }
        });
    }
}
