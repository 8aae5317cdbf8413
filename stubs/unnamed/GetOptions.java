// Stand-in for the cloud_firestore plugin's PigeonGetOptions (renamed in this app): the source and
// how server timestamps not yet set read.
package unnamed;

public final class GetOptions {
    public final String source;
    public final String timestampBehavior;

    public GetOptions(String source, String timestampBehavior) {
        this.source = source;
        this.timestampBehavior = timestampBehavior;
    }
}
