// Stand-in for Kotlin's TransformingSequence (sequence.map; named ConvertingStream in this app):
// kind 1 passes each element of source through transform as it is read.
package unnamed;

import java.util.Iterator;

public final class ConvertingStream implements DocumentStream {
    public final DocumentStream source;
    public final StateFunction transform;

    public ConvertingStream(DocumentStream source, StateFunction transform, int kind) {
        this.source = source;
        this.transform = transform;
    }

    @Override
    public Iterator iterator() {
        Iterator it = source.iterator();
        return new Iterator() {
            @Override
            public boolean hasNext() {
                return it.hasNext();
            }

            @Override
            public Object next() {
                return transform.invoke(it.next());
            }
        };
    }
}
