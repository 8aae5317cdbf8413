package unnamed;

/** Stand-in for Cloud Firestore's Transaction.Function: the body of a transaction. */
public interface TransactionFunction {
    Object apply(TransactionContext transaction);
}
