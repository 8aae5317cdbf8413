// Stand-in for a Tink wrapped primitive (shortened to PrefixedPrimitive in this app).
package unnamed;

public class PrefixedPrimitive {
}
