// Stand-in for Play services' LocationCallback (com.google.android.gms.location): receives the fixes
// a fused location request delivers.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
