// Stand-in for Kotlin's Sequence (library fragment dz1): the same thing as DocumentStream.
package unnamed;

public interface dz1 extends DocumentStream {
}
