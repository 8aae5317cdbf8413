/*
 * Declares the one callback that a location source calls with each new fix.
 */
package unnamed;

import android.location.Location;

/**
 * Single-method callback that receives each new Location, so a lambda can implement it.
 */
public interface LocationChangeListener {
  void onLocationChanged(Location location);
}
