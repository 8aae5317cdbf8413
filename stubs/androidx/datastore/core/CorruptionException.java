// Stand-in for AndroidX DataStore's CorruptionException: the stored preferences could not be read.
package androidx.datastore.core;

public class CorruptionException extends java.io.IOException {
    public CorruptionException(String message, Throwable cause) {
        super(message, cause);
    }
}
