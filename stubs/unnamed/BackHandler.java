// Stand-in for the back handling a dialog's onBackPressed hands on to (AndroidX activity 1.6+'s
// OnBackPressedDispatcher.onBackPressed; the served activity is 1.5.1).
package unnamed;

public interface BackHandler {
    void handle();
}
