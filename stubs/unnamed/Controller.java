// Stand-in for the unidentified library controller that ControllerWrapper hands to ControllerBase.
package unnamed;

public interface Controller {
}
