// Stand-in for Firestore's pipeline Stage base (library fragment a52), in the shape UnionFunction
// uses: the stage's name and options (b), its arguments as values (a) and its canonical form (b()).
package unnamed;

public abstract class a52 {
    public final String name;
    public final vu0 b;

    public a52(String name, vu0 options) {
        this.name = name;
        this.b = options;
    }

    public abstract dz1 a(us2 reader);

    public abstract String b();
}
