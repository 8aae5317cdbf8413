/*
 * Carries TextToSpeech's init status to the speaker, and there either readies the engine or marks
 * it failed. The queue and the ready and failed flags it writes are TtsSpeaker's own fields.
 */
package unnamed;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

/**
 * Finishes TtsSpeaker's start on the main thread. On success the speaker becomes ready, every
 * finished or failed utterance gives back its share of audio focus, and the lines queued while
 * it started are spoken in order. Otherwise the speaker is marked failed and its queue dropped.
 */
public final class TtsInitRunnable implements Runnable {
    public final int status;
    public final TtsSpeaker speaker;

    public TtsInitRunnable(int status, TtsSpeaker speaker) {
        this.status = status;
        this.speaker = speaker;
    }

    @Override
    public void run() {
        final TtsSpeaker s = speaker;
        if (status != TextToSpeech.SUCCESS) {
            // The flag is set and the queue emptied, so lines held during the start are never
            // spoken.
            s.failed = true;
            s.queue.clear();
            return;
        }
        // Audio attributes and the progress listener are set before ready, so the first queued
        // line already plays with them.
        s.tts.setAudioAttributes(s.audioAttributes);
        s.tts.setOnUtteranceProgressListener(new UtteranceProgressListener() {
            @Override
            public void onStart(String utteranceId) {
            }

            @Override
            public void onDone(String utteranceId) {
                // Progress callbacks arrive on a TextToSpeech thread, so releaseFocus is posted to
                // the speaker's handler.
                s.handler.post(s::releaseFocus);
            }

            @Override
            public void onError(String utteranceId) {
                s.handler.post(s::releaseFocus);
            }
        });
        // ready turns true before the queued lines are replayed.
        s.ready = true;
        for (Object o : s.queue) {
            // Each queued entry pairs the text with a Boolean flag; both go to speak in queue
            // order.
            KeyValuePair line = (KeyValuePair) o;
            s.speak((String) line.first, (Boolean) line.second);
        }
        // The queue is cleared after the loop rather than during it, because removing while
        // iterating would break the for-each.
        s.queue.clear();
    }
}
