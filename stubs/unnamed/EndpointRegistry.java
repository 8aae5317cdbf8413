// Stand-in for Firebase Auth's backend endpoints of one app: the Identity Toolkit relying-party API
// (primaryEndpoint), its v2 platform API (platformEndpoint) and the app's API key
// (requestOptions). An emulator host, when given, takes the place of Google's hosts.
package unnamed;

public final class EndpointRegistry {
    public final RequestSettings settings = new RequestSettings();
    public final Endpoint primaryEndpoint;
    public final Endpoint platformEndpoint;
    public final Object requestOptions;

    public EndpointRegistry(String apiKey, String emulatorHost) {
        String prefix = emulatorHost == null ? "https://" : "http://" + emulatorHost + "/";
        this.primaryEndpoint = new Endpoint(prefix + "www.googleapis.com/identitytoolkit/v3/relyingparty", settings);
        this.platformEndpoint = new Endpoint(prefix + "identitytoolkit.googleapis.com/v2", settings);
        this.requestOptions = apiKey;
    }

    public RequestSettings getSettings() {
        return settings;
    }
}
