/*
 * An immutable transfer state made of a status, a sub-status, start and end times, a kind and an
 * optional error. EMPTY has zeros everywhere, no error and kind 3. equals and hashCode use the
 * same six fields.
 */
package unnamed;

public final class TransferState {
    public static final TransferState EMPTY = new TransferState(0, 0, 0L, 0L, null, 3);
    public final long endTime;
    public final Exception error;
    public final int kind;
    public final long startTime;
    public final int status;
    public final int subStatus;

    /**
     * The error parameter is a FirestoreException but is stored in an Exception field.
     */
    public TransferState(int status, int subStatus, long startTime, long endTime, FirestoreException error, int kind) {
        this.status = status;
        this.subStatus = subStatus;
        this.startTime = startTime;
        this.endTime = endTime;
        this.kind = kind;
        this.error = error;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        Class<?> otherClass = obj.getClass();
        Class<?> ownClass = TransferState.class;
        // getClass is used instead of instanceof, so only exact TransferState objects can be
        // equal.
        if (ownClass != otherClass) {
            return false;
        }
        TransferState transferState = (TransferState) obj;
        if (this.status == transferState.status && this.subStatus == transferState.subStatus && this.startTime == transferState.startTime && this.endTime == transferState.endTime && this.kind == transferState.kind) {
            Exception ownError = this.error;
            Exception otherError = transferState.error;
            return ownError != null ? ownError.equals(otherError) : otherError == null;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = (this.status * 31 + this.subStatus) * 31;
        long start = this.startTime;
        long end = this.endTime;
        // Each long is folded to an int by xoring its high and low halves; kind goes through
        // StringFormatter.hashValue before the multiply-by-31 chain continues.
        int i1 = (StringFormatter.hashValue(this.kind) + ((i + (int) (start ^ start >>> 32)) * 31 + (int) (end ^ end >>> 32)) * 31) * 31;
        Exception error = this.error;
        return i1 + (error != null ? error.hashCode() : 0);
    }
}
