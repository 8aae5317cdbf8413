// Stand-in for a library decoded entry (renamed in this app): the decoded value and the source it
// came from.
package unnamed;

public final class DecodedEntry {
    public static final class Source {
        public final String name;

        public Source(String name) {
            this.name = name;
        }
    }

    public final Source source;
    public final Object value;

    public DecodedEntry(Source source, Object value) {
        this.source = source;
        this.value = value;
    }
}
