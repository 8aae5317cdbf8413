// Stand-in for the google.type.LatLng proto (shortened to LatLngProto in this app).
package unnamed;

public class LatLngProto {
    public double latitude;
    public double longitude;

    public static ProtoBuilder newBuilder() {
        return new ProtoBuilder(new LatLngProto());
    }

    public static void setLatitude(LatLngProto proto, double latitude) {
        proto.latitude = latitude;
    }

    public static void setLongitude(LatLngProto proto, double longitude) {
        proto.longitude = longitude;
    }
}
