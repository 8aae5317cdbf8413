// Stand-in for Firebase Auth's ActionCodeInfo (shortened to StringValue in this app): the email an
// action code is for.
package unnamed;

public class StringValue {
    public Object value;

    public String getValue() {
        return (String) value;
    }
}
