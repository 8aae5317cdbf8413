// Stand-in for Firebase Auth's ActionCodeResult: the operation code and its info (null when none).
package unnamed;

public class ActionCodeResult {
    public final int operation;
    public final StringValue info;

    public ActionCodeResult(int operation, StringValue info) {
        this.operation = operation;
        this.info = info;
    }
}
