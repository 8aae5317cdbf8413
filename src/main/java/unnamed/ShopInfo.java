/*
 * Holds one shop observation in final fields with field-by-field equality, so two observations
 * compare and hash equal only when every field matches, nulls included.
 */
package unnamed;

import java.util.List;
import java.util.Objects;

/**
 * One observation of a shop (a cart): from Dart's map rows, a CDN cell, a push or the live watch
 * socket. Position and open state may be unknown (null). exactLocation is false for positions
 * that are only approximate, which the bell rules widen by 80 m.
 */
public final class ShopInfo {
    public final String id;
    public final String category;
    public final Double latitude;
    public final Double longitude;
    public final Boolean isOpen;
    /**
     * exactLocation is the only primitive flag; every boxed field may be null, meaning unknown.
     */
    public final boolean exactLocation;
    public final String name;
    public final Boolean isFixed;
    public final List<String> categories;

    public ShopInfo(String id, String category, Double latitude, Double longitude, Boolean isOpen,
            boolean exactLocation, String name, Boolean isFixed, List<String> categories) {
        this.id = id;
        this.category = category;
        this.latitude = latitude;
        this.longitude = longitude;
        this.isOpen = isOpen;
        this.exactLocation = exactLocation;
        this.name = name;
        this.isFixed = isFixed;
        this.categories = categories;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof ShopInfo)) {
            return false;
        }
        ShopInfo shop = (ShopInfo) other;
        // Coordinates compare with Double.equals, so 0.0 and -0.0 differ while two NaN values
        // match; categories compare element by element, in order.
        return Objects.equals(id, shop.id) && Objects.equals(category, shop.category)
                && Objects.equals(latitude, shop.latitude) && Objects.equals(longitude, shop.longitude)
                && Objects.equals(isOpen, shop.isOpen) && exactLocation == shop.exactLocation
                && Objects.equals(name, shop.name) && Objects.equals(isFixed, shop.isFixed)
                && Objects.equals(categories, shop.categories);
    }

    @Override
    public int hashCode() {
        // Hashes the same nine fields that equals compares, so equal shops get equal hashes, as
        // HashMap and HashSet require.
        return Objects.hash(id, category, latitude, longitude, isOpen, exactLocation, name, isFixed, categories);
    }

    @Override
    public String toString() {
        // Prints every field with a short label, showing null as "null".
        return "Shop(id=" + id + ", cat=" + category + ", lat=" + latitude + ", lng=" + longitude + ", open=" + isOpen
                + ", exact=" + exactLocation + ", name=" + name + ", fixed=" + isFixed + ", cats=" + categories + ")";
    }
}
