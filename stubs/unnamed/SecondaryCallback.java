// Stand-in for the other library callback interface CombinedCallback joins; no member of it is called.
package unnamed;

public interface SecondaryCallback {
}
