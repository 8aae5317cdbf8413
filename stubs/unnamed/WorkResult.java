// Stand-in for WorkManager's ListenableWorker.Result as this app's copy of Result.Success extends
// it: the served class's constructor is package-private, so no class outside androidx.work can
// extend it.
package unnamed;

/**
 * Has none of the success, failure or retry factories that ListenableWorker.Result offers.
 */
public abstract class WorkResult {
}
