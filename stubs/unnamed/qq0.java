// Stand-in for Play services' IObjectWrapper as this app names it (qq0): an object handed across a
// binder by a dynamite module.
package unnamed;

import com.google.android.gms.dynamic.IObjectWrapper;

public interface qq0 extends IObjectWrapper {
}
