// Stand-in for Tink's primitive construction in a configuration (shortened to ConfigBuilder in
// this app): the registry and wrapper in use, and the per-key primitive of the wrapper's kind.
package unnamed;

public class ConfigBuilder {
    public RegistryEntry registry;
    public WrapperEntry wrapper;

    public ConfigBuilder(int kind) {
    }

    public Object primitiveFor(KeyEntry entry) {
        switch (wrapper.type) {
            case 1:
                return new KeyEntryHolder(entry);
            case 4:
                return new EntryHolder(entry);
            default:
                return new KeyEntryMeta(entry);
        }
    }
}
