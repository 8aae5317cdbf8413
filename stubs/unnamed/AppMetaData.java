package unnamed;

/** Stand-in for a library's app description read from the manifest meta-data. */
public final class AppMetaData {
    public final String appId;
    public final String projectId;
    public final String nativeLibraryDir;
    public final int flags;

    public AppMetaData(String appId, String projectId, String nativeLibraryDir, int flags) {
        this.appId = appId;
        this.projectId = projectId;
        this.nativeLibraryDir = nativeLibraryDir;
        this.flags = flags;
    }
}
