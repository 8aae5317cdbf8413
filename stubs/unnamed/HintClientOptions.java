// Stand-in for Play services' SignInOptions (shortened to HintClientOptions in this app): the
// client is built with the default options.
package unnamed;

public final class HintClientOptions {
}
