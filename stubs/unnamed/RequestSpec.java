// Stand-in for the request an unidentified library request pipeline is built for (RequestFactory2).
package unnamed;

public interface RequestSpec {
}
