package unnamed;

/** Stand-in for Play services' Feature: a named API feature with its version. */
public final class ServiceFeature {
    public final String name;
    public final int oldVersion;
    public final long version;
    public final boolean fullyRolledOut;

    public ServiceFeature(String name, int oldVersion, long version, boolean fullyRolledOut) {
        this.name = name;
        this.oldVersion = oldVersion;
        this.version = version;
        this.fullyRolledOut = fullyRolledOut;
    }

    /** The version: the old int version when set, otherwise the long one. */
    public long getVersion() {
        return oldVersion == -1 ? version : oldVersion;
    }

    @Override
    public String toString() {
        return name + " v" + getVersion();
    }
}
