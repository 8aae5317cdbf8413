// Stand-in for the satellite counts of the geolocator plugin's NMEA client (shortened to GnssStats in
// this app): GnssStatusCallback writes the counts of the latest GNSS status here.
package unnamed;

public class GnssStats {
    public double satelliteCount;
    public double usedInFixCount;
}
