// Stand-in for the options of Firestore's CustomClassMapper (shortened to MapperOptions in this
// app); the mapper here has none to set.
package unnamed;

public final class MapperOptions {
    public static final MapperOptions DEFAULT = new MapperOptions();
}
