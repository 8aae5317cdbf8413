// Stand-in for the realtime database's Path (renamed in this app): a slash-separated location such
// as "live/<id>".
package unnamed;

public final class DataPath {
    public final String path;

    public DataPath(String path) {
        this.path = path;
    }

    @Override
    public String toString() {
        return path;
    }
}
