// Stand-in for Play services' GoogleApi.Settings (shortened to ApiSettings in this app): the default
// settings a client is built with.
package unnamed;

public final class ApiSettings {
    public static final ApiSettings DEFAULT = new ApiSettings();
}
