/*
 * Holds an integer code, a write source and a target data path; each subclass defines how resolve
 * builds a descriptor for a given scope.
 */
package unnamed;

public abstract class RequestDescriptor {
    public final int code;
    public final WriteSource source;
    public final DataPath target;
    public abstract RequestDescriptor resolve(Scope request);

    public RequestDescriptor(int code, WriteSource source, DataPath target) {
        this.code = code;
        this.source = source;
        this.target = target;
    }
}
