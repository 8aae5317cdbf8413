// Stand-in for the realtime database's OperationSource: where an operation came from; type 1 is the
// user (a local write), type 2 the server.
package unnamed;

public final class WriteSource {
    public final int type;
    public final boolean tagged;

    public WriteSource(int type, boolean tagged) {
        this.type = type;
        this.tagged = tagged;
    }

    @Override
    public String toString() {
        // Prints only source and tagged, where the database's OperationSource also prints its
        // query params.
        return "OperationSource{source=" + (type == 1 ? "User" : "Server") + ", tagged=" + tagged + "}";
    }
}
