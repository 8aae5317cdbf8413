// Stand-in for a library result sender (renamed in this app): hands results to its handler.
package unnamed;

public final class ResultSender {
    public final ResultHandler handler;

    public ResultSender(ResultHandler handler) {
        this.handler = handler;
    }
}
