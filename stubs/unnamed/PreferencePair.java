// Stand-in for AndroidX DataStore's Preferences.Pair (shortened to PreferencePair in this app): a
// key with its value.
package unnamed;

public final class PreferencePair {
    public final PreferenceKey key;
    public final Object value;

    public PreferencePair(PreferenceKey key, Object value) {
        this.key = key;
        this.value = value;
    }
}
