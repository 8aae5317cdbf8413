/*
 * Wraps an Android TextToSpeech engine for navigation guidance speech, reference-counting
 * transient audio focus in focusCount: focus is requested on the first counted utterance and
 * abandoned when the count returns to zero. CallHub.speechFocusHeld mirrors whether the count is
 * above zero after each change. Engine start-up results arrive in onInit and are handed to a
 * TtsInitRunnable on the main thread.
 */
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
    /**
     * Pre-incremented in speak, so the first utterance id is 1.
     */
    public int utteranceId;
    public boolean ready;
    /** Set when the engine failed to start; lines are then dropped instead of queued. */
    public boolean failed;
    /**
     * Number of utterances counted as holding focus; it never drops below zero.
     */
    public int focusCount;


    public TtsSpeaker(Context context) {
        this.tts = new TextToSpeech(context, this);
        audioAttributes = new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE).setContentType(AudioAttributes.CONTENT_TYPE_SPEECH).build();
        audioManager = context.getSystemService(AudioManager.class);
        focusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK)
        .setAudioAttributes(audioAttributes).build();
    }

    @Override public final void onInit(final int status) {
        TtsInitRunnable initRunnable = new TtsInitRunnable(status, this);
        handler.post(initRunnable);
    }

    public final void releaseFocus() {
    // Decrement clamped at zero; e.g. 2 becomes 1 and focus is kept, 1 becomes 0 and focus is
    // abandoned, and a call at 0 stays at 0 but abandons again.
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
    CallHub.speechFocusHeld = focusCount > 0;

    }


    public final void shutdown() {

    // Stops and shuts down the engine while ignoring errors, then gives up focus only if some was
    // counted, and resets the count either way.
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
    CallHub.speechFocusHeld = false;

    }

    public final void speak(String text, boolean english) {
        // The language is set on every call; an unsupported or missing locale is only logged, and
        // the text is still queued.
        Locale locale = english ? Locale.US: new Locale("", "");
        int languageStatus = tts.setLanguage(locale);
        if (languageStatus == TextToSpeech.LANG_NOT_SUPPORTED || languageStatus == TextToSpeech.LANG_MISSING_DATA) Log.w("", "" + locale + " unavailable (" + languageStatus + ")");

        // Focus is requested only on the zero-to-one step; the count rises even if the request
        // fails.
        if (focusCount == 0) {
        try {
        audioManager.requestAudioFocus(focusRequest);
        } catch (Throwable e) {

        }
        }
        focusCount = focusCount + 1;
           CallHub.speechFocusHeld = true;

        int speakStatus =tts.speak(text,TextToSpeech.QUEUE_ADD,null,TextConcat.concatNumber(++utteranceId,""));

        // A rejected speak undoes its own increment at once, so a failed utterance never leaves
        // focus counted.
        if( speakStatus != TextToSpeech.SUCCESS)releaseFocus();

      }



}
