// Stand-in for one of Firebase Auth's backend endpoints: its base URL (the emulator's, when one is
// set) and its call settings. A call's URL is base + path + "?key=" + the API key.
package unnamed;

public final class Endpoint {
    public final String baseUrl;
    public final RequestSettings settings;

    public Endpoint(String baseUrl, RequestSettings settings) {
        this.baseUrl = baseUrl;
        this.settings = settings;
    }

    public String buildUrl(String path, Object requestOptions) {
        return baseUrl + path + "?key=" + requestOptions;
    }
}
