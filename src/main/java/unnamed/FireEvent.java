/*
 * Immutable value object whose equality and hash cover all three fields.
 */
package unnamed;

/** A fired bell with its observation and the distance in meters. */
public final class FireEvent {
    public final BellEntry bell;
    public final ShopInfo observation;
    public final Double distanceMeters;

    public FireEvent(BellEntry bell, ShopInfo observation, Double distanceMeters) {
        this.bell = bell;
        // A null observation throws NullPointerException here, while the distance may stay null.
        observation.getClass();
        this.observation = observation;
        this.distanceMeters = distanceMeters;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof FireEvent)) {
            return false;
        }
        FireEvent fireEvent = (FireEvent) object;
        // Equal events always hash alike, since hashCode mixes the same three fields.
        if (!bell.equals(fireEvent.bell) || !ArgumentUtils.areEqual(observation, fireEvent.observation) || !ArgumentUtils.areEqual(distanceMeters, fireEvent.distanceMeters)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hashCode = ((bell.hashCode() * 31) + observation.hashCode()) * 31;
        // A null distance contributes 0; for example, bell hash 1 and observation hash 2 give
        // (1*31+2)*31 = 1023 before the distance's hash is added.
        return hashCode + (distanceMeters == null ? 0 : distanceMeters.hashCode());
    }

    @Override
    public final String toString() {
        return "Fire(bell=" + bell + ", obs=" + observation + ", distM=" + distanceMeters + ")";
    }
}
