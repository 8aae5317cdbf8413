// Stand-in for the realtime database's DatabaseError (named Visitor in this app): the error an
// event registration is cancelled with.
package unnamed;

public final class Visitor {
    public final int code;
    public final String message;

    public Visitor(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public String toString() {
        return "DatabaseError: " + message;
    }
}
