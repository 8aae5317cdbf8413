/*
 * Immutable holder for five optional settings, each a boxed value that may be null. equals
 * requires the exact class and then compares all five fields with ArgumentUtils.areEqual. hashCode
 * folds the same five fields together, and toString prints each field by name under the
 * DatabasePigeonSettings label.
 */
package unnamed;

import java.util.Objects;

public final class DatabaseSettings {
    public final Boolean persistenceEnabled;
    public final Long cacheSizeBytes;
    public final Boolean loggingEnabled;
    public final String emulatorHost;
    public final Long emulatorPort;

    public DatabaseSettings(Boolean persistenceEnabled, Long cacheSizeBytes, Boolean loggingEnabled, String emulatorHost, Long emulatorPort) {
        this.persistenceEnabled = persistenceEnabled;
        this.cacheSizeBytes = cacheSizeBytes;
        this.loggingEnabled = loggingEnabled;
        this.emulatorHost = emulatorHost;
        this.emulatorPort = emulatorPort;
    }

    @Override
    public final boolean equals(Object obj) {
        // Null, or any object whose class is not exactly DatabaseSettings, is unequal.
        if (obj != null && obj.getClass().equals(DatabaseSettings.class)) {
            // The same instance skips the field comparison and counts as equal.
            if (this != obj) {
                DatabaseSettings other = (DatabaseSettings) obj;
                if (!ArgumentUtils.areEqual(this.persistenceEnabled, other.persistenceEnabled) || !ArgumentUtils.areEqual(this.cacheSizeBytes, other.cacheSizeBytes) || !ArgumentUtils.areEqual(this.loggingEnabled, other.loggingEnabled) || !ArgumentUtils.areEqual(this.emulatorHost, other.emulatorHost) || !ArgumentUtils.areEqual(this.emulatorPort, other.emulatorPort)) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Evaluated from the innermost term outward. It starts from the class hash, then computes
        // h = h*31 + field for persistenceEnabled, cacheSizeBytes, loggingEnabled, emulatorHost
        // and emulatorPort in turn. Null fields add 0 and int overflow wraps. With all fields
        // null, the result is the class hash times 31 to the fifth power.
        return Objects.hashCode(this.emulatorPort) + ((Objects.hashCode(this.emulatorHost) + ((Objects.hashCode(this.loggingEnabled) + ((Objects.hashCode(this.cacheSizeBytes) + ((Objects.hashCode(this.persistenceEnabled) + (DatabaseSettings.class.hashCode() * 31)) * 31)) * 31)) * 31)) * 31);
    }

    @Override
    public final String toString() {
        // Null fields print as null, as in DatabasePigeonSettings(persistenceEnabled=true,
        // cacheSizeBytes=null, ...).
        StringBuilder sb = new StringBuilder("DatabasePigeonSettings(persistenceEnabled=");
        sb.append(this.persistenceEnabled);
        sb.append(", cacheSizeBytes=");
        sb.append(this.cacheSizeBytes);
        sb.append(", loggingEnabled=");
        sb.append(this.loggingEnabled);
        sb.append(", emulatorHost=");
        sb.append(this.emulatorHost);
        sb.append(", emulatorPort=");
        sb.append(this.emulatorPort);
        sb.append(")");
        return sb.toString();
    }
}
