// Stand-in for a library listener told when the app goes to or comes back from the background
// (the shape of Play services' BackgroundDetector listener).
package unnamed;

public interface BackgroundStateObserver {
    void onBackgroundChanged(boolean inBackground);
}
