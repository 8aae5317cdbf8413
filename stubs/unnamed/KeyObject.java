// Stand-in for Tink's Key (shortened to KeyObject in this app): a key and its parameters.
package unnamed;

public interface KeyObject {
    Object parameters();
}
