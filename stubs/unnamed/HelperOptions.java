package unnamed;

/** Stand-in for the library options object some MultiRoleHelper roles are built with. */
public final class HelperOptions {
}
