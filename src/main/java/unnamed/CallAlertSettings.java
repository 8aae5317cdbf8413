/*
 * Value of the three alert switches, equal when all three match.
 */
package unnamed;

/** The three call-alert switches of kind 5 "setCallAlerts": speak, sound and vibrate. */
public final class CallAlertSettings {
    public final boolean speak;
    public final boolean sound;
    public final boolean vibrate;

    public CallAlertSettings(boolean speak, boolean sound, boolean vibrate) {
        this.speak = speak;
        this.sound = sound;
        this.vibrate = vibrate;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof CallAlertSettings)) {
            return false;
        }
        CallAlertSettings settings = (CallAlertSettings) other;
        return speak == settings.speak && sound == settings.sound && vibrate == settings.vibrate;
    }

    @Override
    public int hashCode() {
        // Packs speak, sound and vibrate into bits 4, 2 and 1, so each of the eight combinations
        // hashes uniquely from 0 to 7; speak with vibrate gives 5.
        return (speak ? 4 : 0) | (sound ? 2 : 0) | (vibrate ? 1 : 0);
    }
}
