package unnamed;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.util.Log;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Speaks text through TextToSpeech, holding transient audio focus
 * while utterances are pending.
 */
public final class TtsSpeaker implements TextToSpeech.OnInitListener {

    public final TextToSpeech tts;
    // Created before the TextToSpeech instance, which may report onInit synchronously
    public final Handler handler = new Handler(Looper.getMainLooper());

    public final AudioManager audioManager;
    public final AudioAttributes audioAttributes;
    public final AudioFocusRequest focusRequest;
    public final ArrayList queue = new ArrayList();
    public boolean initialized;
    public int utteranceId;
    public boolean ready;
    /** Set when the engine failed to start; lines are then dropped instead of queued. */
    public boolean failed;
    public int focusCount;


    public TtsSpeaker(Context context) {
        this.tts = new TextToSpeech(context, this);
        audioAttributes = new AudioAttributes.Builder().setUsage(12).setContentType(1).build();
        audioManager = context.getSystemService(AudioManager.class);
        focusRequest = new AudioFocusRequest.Builder(3)
        .setAudioAttributes(audioAttributes).build();
    }

    @Override public final void onInit(final int status) {
        TtsInitRunnable initRunnable = new TtsInitRunnable(status, this);
        handler.post(initRunnable);
    }

    public final void releaseFocus() {
    int i = focusCount - 1;
    if (i < 0) {
    i = 0;
    }
    focusCount = i;
    if (focusCount == 0) {
    try {
    audioManager.abandonAudioFocusRequest(focusRequest);
    } catch (Throwable ignored) {}
    }
    Handler mainHandler = CallHub.mainHandler;
    CallHub.wantsOnlineCheck = focusCount > 0;

    }


    public final void shutdown() {

    try {
    tts.stop(); } catch (Throwable e) {

    }

    try { tts.shutdown(); } catch (Throwable e) {}

    if (focusCount > 0) {
    try {
    audioManager.abandonAudioFocusRequest(focusRequest);
    } catch (Throwable e) {}
    }

    focusCount = 0;
    Handler mainHandler = CallHub.mainHandler;
    CallHub.wantsOnlineCheck = false;

    }

    public final void speak(String text, boolean english) {
        Locale locale = english ? Locale.US: new Locale("", "");
        int r = tts.setLanguage(locale);
        if (r == -2 || r == -1) Log.w("", "" + locale + " unavailable (" + r + ")");

        if (focusCount == 0) {
        try {
        audioManager.requestAudioFocus(focusRequest);
        } catch (Throwable e) {

        }
        }
        focusCount = focusCount + 1;
        Handler mainHandler = CallHub.mainHandler;
       CallHub.wantsOnlineCheck = true;

        int p =tts.speak(text,1,null,TextConcat.concatNumber(++utteranceId,""));

        if( p != 0)releaseFocus();

      }



}
