// Stand-in for the host the back-invoked callback (kind 0) hands a system back gesture to: the
// Flutter embedding's activity or AndroidX's dispatcher, whose onBackPressed runs the back action.
package unnamed;

public interface BackPressListener {
    void onBackPressed();
}
