// Stand-in for the open helper's static state that AndroidX sqlite-framework's corruption handler
// reads on entry (internal to the library): a level the handler reads and does not use.
package unnamed;

public final class OpenHelperConfig {
    public static int level;

    private OpenHelperConfig() {
    }
}
