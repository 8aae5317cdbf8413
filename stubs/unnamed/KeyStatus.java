// Stand-in for Tink's KeyStatus (shortened to KeyStatus in this app).
package unnamed;

public enum KeyStatus {
    ENABLED, DISABLED, DESTROYED
}
