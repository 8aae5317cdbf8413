/*
 * Abstract binder stub base that also implements IInterface, with one zero-valued constant.
 */
package unnamed;

import android.os.IInterface;

public abstract class AbstractDefaults extends BaseStub implements IInterface {
    public static final int NONE = 0;
}
