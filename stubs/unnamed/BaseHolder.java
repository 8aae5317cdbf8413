// Stand-in for an unidentified library holder base that ProviderWrapper extends; no member of it is called.
package unnamed;

public abstract class BaseHolder {
}
