package unnamed;

/**
 * Stands in for the library type of PairKey's first part. Which library it comes from is not
 * known, and the code shows no member of it; PairKey compares it with equals.
 */
public class PrimaryKeyPart {
}
