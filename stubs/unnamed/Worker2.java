// Stand-in for an unidentified library worker (TaskRunner2 starts it): a thread running its task.
package unnamed;

public class Worker2 extends Thread {
    public Worker2(Runnable task) {
        super(task);
    }
}
