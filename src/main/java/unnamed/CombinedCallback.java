/*
 * One type that joins the PrimaryCallback and SecondaryCallback contracts for implementers.
 */
package unnamed;

public interface CombinedCallback extends PrimaryCallback, SecondaryCallback {
}
