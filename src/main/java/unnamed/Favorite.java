/*
 * An immutable value of three strings. Equality, hashing and the text form all use the same three
 * fields.
 */
package unnamed;

import java.util.Objects;

/** A favourite shop: its id, its name and its category key (either may be empty until resolved). */
public final class Favorite {
    public final String id;
    public final String name;
    public final String category;

    public Favorite(String id, String name, String category) {
        this.id = id;
        this.name = name;
        this.category = category;
    }

    @Override
    public boolean equals(Object other) {
        // Also rejects null, since instanceof is false for null.
        if (!(other instanceof Favorite)) {
            return false;
        }
        Favorite fav = (Favorite) other;
        // Objects.equals treats two null fields as equal, so unresolved favourites with matching
        // nulls compare equal.
        return Objects.equals(id, fav.id) && Objects.equals(name, fav.name) && Objects.equals(category, fav.category);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals, so equal favourites hash alike in sets and maps.
        return Objects.hash(id, name, category);
    }

    @Override
    public String toString() {
        return "Favorite(id=" + id + ", name=" + name + ", cat=" + category + ")";
    }
}
