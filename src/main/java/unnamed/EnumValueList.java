/*
 * Read-only random-access list backed by an array of enum constants. Lookups use each constant's
 * ordinal as its index instead of scanning. For that reason contains and indexOf only find a
 * constant stored at its own ordinal position; a constant placed anywhere else is reported absent.
 */
package unnamed;

import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumValueList extends ReadOnlyList implements EnumEntryList, RandomAccess, Serializable {
    public final Enum[] values;

    public EnumValueList(Enum[] enumArray) {
        super(0);
        // getClass() throws NullPointerException on a null array before it is stored.
        enumArray.getClass();
        values = enumArray;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum enumValue = (Enum) element;
        final int ordinal = enumValue.ordinal();
        final Object[] enums = values;
        // Example: ordinal 2 in a five-element array compares values[2] by identity, while ordinal
        // 7 gives null, which never equals a constant, so the result is false.
        return (ordinal >= 0 && ordinal < enums.length ? enums[ordinal] : null) == enumValue;
    }

    @Override
    public final Object get(int index) {
        final Object[] objects = values;
        int length = objects.length;
        if (index >= 0 && index < length) {
            return objects[index];
        } else {
            // The failure helper receives the index and the size, and the null return is reached
            // only if that helper returns.
            Failures.indexOutOfBounds(StringFormatter.describeIndex("index: ", index, length, ", size: "));
            return null;
        }
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum enumValue = (Enum) element;
        final int ordinal = enumValue.ordinal();
        final Object[] enums = values;
        final Object enumVal = ordinal >= 0 && ordinal < enums.length ? enums[ordinal] : null;
        return enumVal == enumValue ? ordinal : -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        // Only the ordinal slot is ever checked, so the last index equals the first.
        return indexOf(element);
    }

    @Override
    public final int getSize() {
        return values.length;
    }
}
