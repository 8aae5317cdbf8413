// Stand-in for an unidentified library base that keeps the controller it is built on
// (ControllerWrapper passes it through).
package unnamed;

public abstract class ControllerBase {
    public final Controller controller;

    protected ControllerBase(Controller controller) {
        this.controller = controller;
    }
}
