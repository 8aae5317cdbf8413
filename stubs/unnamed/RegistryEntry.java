// Stand-in for Tink's primitive registry (shortened to RegistryEntry in this app): the wrappers by
// primitive class.
package unnamed;

public class RegistryEntry {
    public final java.util.HashMap<Class, WrapperEntry> wrappers = new java.util.HashMap<>();
}
