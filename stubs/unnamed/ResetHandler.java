// Stand-in for the library holder whose pending task kind 10 clears before running its action.
package unnamed;

public class ResetHandler {
    public Object pendingTask;
}
