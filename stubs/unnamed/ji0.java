// Stand-in for Kotlin's Function1 as the Firestore pipeline pieces name it (library fragment ji0):
// the app's own StateFunction.
package unnamed;

public interface ji0 extends StateFunction {
}
