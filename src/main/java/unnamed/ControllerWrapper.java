/*
 * Final subclass of ControllerBase that only passes its controller to the base constructor.
 */
package unnamed;

public final class ControllerWrapper
  extends ControllerBase
{
  public ControllerWrapper(Controller controller)
  {
    super(controller);
  }
}
