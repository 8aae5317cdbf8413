// Stand-in for the type of an unidentified library's shared constant (SharedValues.DEFAULT).
package unnamed;

public class SharedValue {
}
