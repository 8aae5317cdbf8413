// Stand-in for the semaphore-guarded loader (an AndroidX loader Loader) that LoaderListener drives:
// the Loader keeps its listener and started, abandoned and reset flags package-private, so they are
// public here. startLoad is the loader's forceLoad: the subclass starts its load.
package unnamed;

import java.util.concurrent.Semaphore;

public abstract class LoaderHolder {
    public LoaderListener listener;
    public boolean started;
    public boolean paused;
    public boolean loading = true;
    public final Semaphore semaphore = new Semaphore(0);

    public abstract void startLoad();
}
