// Stand-in for the string concatenation helper the library pieces call (Format.concat): the three
// parts joined.
package unnamed;

public final class Format {
    private Format() {
    }

    public static String concat(String first, String second, String third) {
        return first + second + third;
    }
}
