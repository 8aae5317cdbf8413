// Stand-in for the supertypes kotlinx-coroutines' Channel extends (SendChannel, ReceiveChannel); the
// code calls none of their members through this name.
package unnamed;

public interface SuspendableBase {
}
