// Stand-in for the document converter kind the app's libraries pick by schema type (shortened to
// ConverterType): documents are kept as they are, or as maps.
package unnamed;

public enum ConverterType {
    RAW,
    MAP
}
