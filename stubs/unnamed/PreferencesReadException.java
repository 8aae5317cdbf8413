// Stand-in for AndroidX DataStore's CorruptionException (shortened to PreferencesReadException in
// this app): the stored preferences could not be read.
package unnamed;

public class PreferencesReadException extends java.io.IOException {
    public PreferencesReadException(String message, Throwable cause) {
        super(message, cause);
    }
}
