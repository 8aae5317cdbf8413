// Stand-in for Firestore's Supplier (util.Supplier): a value computed when asked, used for work
// run inside a persistence transaction.
package unnamed;

public interface ResultSupplier {
    Object get();
}
