// Stand-in for the library supplier role DefaultObjectConstructor serves: a new value on each call.
package unnamed;

public interface ValueSupplier {
    Object construct();
}
