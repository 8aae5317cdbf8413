// Stand-in for the firebase_auth Flutter plugin's action code info message: operation and data.
package unnamed;

public class ActionResult {
    public final ActionCodeType operation;
    public final ActionDetail data;

    public ActionResult(ActionCodeType operation, ActionDetail data) {
        this.operation = operation;
        this.data = data;
    }
}
