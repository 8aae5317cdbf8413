// Stand-in for the google_sign_in_android plugin's Pigeon failure type of an authorize call: the
// raw value the message carries to Dart.
package unnamed;

public final class FailureType {
    public final int raw;

    public FailureType(int raw) {
        this.raw = raw;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof FailureType && ((FailureType) other).raw == raw;
    }

    @Override
    public int hashCode() {
        return raw;
    }

    @Override
    public String toString() {
        return String.valueOf(raw);
    }
}
