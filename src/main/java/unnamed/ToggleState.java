/*
 * A mutable holder of three flags and a level that starts at 1.
 */
package unnamed;

public final class ToggleState {
    public boolean enabled;
    public boolean locked;
    public int level = 1;

    public boolean visible;
}
