/*
 * Successful work result carrying output Data, with equality and hashing based on that data.
 */
package unnamed;

import androidx.work.Data;

public final class SuccessResult extends WorkResult {
    public final Data outputData;

    public SuccessResult(Data output) {
        outputData = output;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // An exact class match is required, not just an instanceof check.
        if (o == null || getClass() != o.getClass()) return false;

        SuccessResult that = (SuccessResult) o;

        return outputData.equals(that.outputData);
    }

    @Override
    public int hashCode() {
        // The hash of the class name, multiplied by 31, is combined with the hash of the data.
        return SuccessResult.class.getName().hashCode() * 31 + outputData.hashCode();
    }

    @Override
    public String toString() {
        return "Success {" +
                "mOutputData=" + outputData +
                '}';
    }
}
