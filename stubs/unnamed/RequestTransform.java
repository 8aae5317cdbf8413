// Stand-in for the transform an unidentified library request pipeline applies (RequestFactory2).
package unnamed;

public interface RequestTransform {
}
