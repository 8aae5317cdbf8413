/*
 * Abstract Resources subclass that passes null to its superclass constructor.
 */
package unnamed;

import android.content.res.Resources;

public abstract class ResourcesWrapper extends Resources {
    public static final int DEFAULT_VALUE = 0;

    protected ResourcesWrapper() {
        super(null);
    }

}
