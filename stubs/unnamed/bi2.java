// Stand-in for Firestore's Value proto (library fragment bi2) as UnionFunction builds it: a
// ValueProto, here one holding a pipeline (kind "pipeline"). d0 gives its builder, E sets the
// pipeline on the value under construction.
package unnamed;

public final class bi2 extends ValueProto implements sl0 {
    public static ol0 d0() {
        return new ol0(new bi2());
    }

    public static void E(bi2 value, ak1 pipeline) {
        value.kind = "pipeline";
        value.value = pipeline;
    }
}
