// Stand-in for one of the two library callback interfaces CombinedCallback joins; no member of it is called.
package unnamed;

public interface PrimaryCallback {
}
