// Stand-in for Play services' ClientSettings (play-services-base): the settings a GmsClient is
// built with; no setting is read in this app.
package unnamed;

public class ClientConfig {
}
