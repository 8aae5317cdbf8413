// Stand-in for the per-call tracer factory a picked subchannel result carries: the subchannel's
// context and the headers.
package unnamed;

public final class ResultWithMeta {
    public final Context context;
    public final Metadata metadata;

    public ResultWithMeta(Context context, Metadata metadata) {
        this.context = context;
        this.metadata = metadata;
    }
}
