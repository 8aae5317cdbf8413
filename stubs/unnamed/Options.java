// Stand-in for kotlinx-coroutines' BufferOverflow: what a full buffer does with a new value. Only
// the type is named here, so none of its values is kept.
package unnamed;

public enum Options {
}
