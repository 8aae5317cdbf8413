/*
 * Declares a boolean test over any value, sharing one ValueChecker constant.
 */
package unnamed;

public interface ValuePredicate {
    ValueChecker CHECKER = new ValueChecker(18);

    boolean test(Object value);
}
