package unnamed;

/** Stand-in for FlutterFire Auth's PigeonMultiFactorInfo: one second factor as sent to Dart. */
public final class FactorRecord {
    public final String uid;
    public final double enrollmentTimestamp;
    public final String first;
    public final String second;
    public final String third;

    public FactorRecord(String uid, double enrollmentTimestamp, String first, String second, String third) {
        this.uid = uid;
        this.enrollmentTimestamp = enrollmentTimestamp;
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
