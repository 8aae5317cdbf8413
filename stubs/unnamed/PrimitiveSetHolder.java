// Stand-in for a Tink wrapped primitive (shortened to PrimitiveSetHolder in this app).
package unnamed;

public class PrimitiveSetHolder {
}
