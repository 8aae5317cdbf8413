// Stand-in for Google datatransport's Uploader (library fragment g71): its context (b), event store
// (d), work scheduler (e) and synchronization guard (w); f uploads the events of one transport
// context, here doing nothing.
package unnamed;

public class g71 {
    public Object b;
    public Object d;
    public Object e;
    public Object w;

    public void f(ga request, int attempt) {
    }
}
